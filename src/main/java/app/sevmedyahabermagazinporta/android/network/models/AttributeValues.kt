/*
 * A named attribute with its values, as AttributeStore publishes them.
 */
package app.sevmedyahabermagazinporta.android.network.models

data class AttributeValues(val name: String, val values: List<String>)
