/*
 * Keeps the latest attribute values for observers. setAttributeValues launches the update on the
 * main dispatcher, so it returns before the LiveData changes; the test sees null at first, then
 * the same instance.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sevmedyahabermagazinporta.android.network.models.AttributeValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttributeStore : ViewModel() {
    @JvmField
    val attributeValues = MutableLiveData<AttributeValues>()

    @Suppress("UNCHECKED_CAST")
    fun setAttributeValues(values: AttributeValues) =
        viewModelScope.launch(Dispatchers.Main, block = AttributeValuesUpdate(this, values, null) as suspend CoroutineScope.() -> Unit)
}
