/*
 * Builds each supported ViewModel from the single repository handed in by BaseFragment, casting
 * that repository to the type the chosen ViewModel needs.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.Repository
import app.repository.BookmarkRepository
import app.repository.CartRepository
import app.repository.LoginRepository
import app.repository.MyOrdersRepository
import app.repository.ProductDetailsRepository
import app.repository.ProfileRepository
import app.repository.ReviewsRepository
import app.repository.SplashRepository
import app.paging.BookmarkViewModel
import app.paging.CartViewModel
import app.paging.LoginViewModel
import app.paging.MyOrdersViewModel
import app.paging.ProductDetailsViewModel
import app.paging.ProfileViewModel
import app.paging.ReviewsViewModel
import app.paging.SplashViewModel

class RepositoryViewModelFactory(
    private val repository: Repository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {

            // For example, a fragment whose getViewModelClass returns SplashViewModel must create
            // a SplashRepository.
            modelClass.isAssignableFrom(SplashViewModel::class.java) ->
                SplashViewModel(repository as SplashRepository) as T

            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(repository as LoginRepository) as T


            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) ->
                ProductDetailsViewModel(repository as ProductDetailsRepository) as T

            modelClass.isAssignableFrom(ReviewsViewModel::class.java) ->
                ReviewsViewModel(repository as ReviewsRepository) as T

            modelClass.isAssignableFrom(ProfileViewModel::class.java) ->
                ProfileViewModel(repository as ProfileRepository) as T

            modelClass.isAssignableFrom(CartViewModel::class.java) ->
                CartViewModel(repository as CartRepository) as T

            modelClass.isAssignableFrom(BookmarkViewModel::class.java) ->
                BookmarkViewModel(repository as BookmarkRepository) as T

            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) ->
                MyOrdersViewModel(repository as MyOrdersRepository) as T


            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        }
    }
}
