/*
 * A view model exposes a paged search stream and a results live data, both built on an admin API.
 * The pager gets its sources from a factory that receives this view model, so the factory can
 * reach adminApi and searchQuery.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.sevmedyahabermagazinporta.android.network.AdminInterface;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.Job;

public final class PagingViewModel extends ViewModel {

    public final AdminInterface adminApi;

    public String searchQuery;

    public final Flow pagingData;

    public final MutableLiveData results;

    /**
     * Stays null until some caller assigns a coroutine job.
     */
    public Job job;

    public PagingViewModel(AdminInterface adminApi) {
        this.adminApi = adminApi;
        this.searchQuery = "";

        // Pages of 20 items, cached in the view model's scope
        this.pagingData = CachedPagingDataKt.cachedIn(new Pager(
                new PagingConfig(SearchPagingSource.PAGE_SIZE), new SearchPagingSourceFactory(this)).getFlow(),
                ViewModelKt.getViewModelScope(this));
        // Holds no value until something sets one, so observers get nothing at first.
        this.results = new MutableLiveData<>();
    }


}
