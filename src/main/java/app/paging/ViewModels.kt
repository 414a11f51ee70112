/*
 * View models that only hold the repository given at construction. RepositoryViewModelFactory
 * passes that repository in unchanged, and the tests show that a repository of the wrong type ends
 * in a ClassCastException at creation.
 */
package app.paging

import androidx.lifecycle.ViewModel
import app.repository.BookmarkRepository
import app.repository.CartRepository
import app.repository.LoginRepository
import app.repository.MyOrdersRepository
import app.repository.ProductDetailsRepository
import app.repository.ReviewsRepository
import app.repository.SplashRepository

class SplashViewModel(val repository: SplashRepository) : ViewModel()

class LoginViewModel(val repository: LoginRepository) : ViewModel()

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel()

class ReviewsViewModel(val repository: ReviewsRepository) : ViewModel()

class CartViewModel(val repository: CartRepository) : ViewModel()

class BookmarkViewModel(val repository: BookmarkRepository) : ViewModel()

class MyOrdersViewModel(val repository: MyOrdersRepository) : ViewModel()
