/*
 * One repository per view model; all but ProfileRepository are empty, and ProfileViewModel exposes
 * its api as apiService.
 */
package app.repository

import app.data.Repository
import app.sevmedyahabermagazinporta.android.network.AdminInterface

class SplashRepository : Repository

class LoginRepository : Repository

class ProductDetailsRepository : Repository

class ReviewsRepository : Repository

class ProfileRepository(val api: AdminInterface) : Repository

class CartRepository : Repository

class BookmarkRepository : Repository

class MyOrdersRepository : Repository
