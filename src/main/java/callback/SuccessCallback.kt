/*
 * A no-argument callback that runs after a load succeeds.
 */
package callback

typealias SuccessCallback = () -> Unit
