/*
 * Success carries no error; failure always carries the exception that made it fail.
 */
package result

class UpdateResult private constructor(val isSuccess: Boolean, val error: Exception?) {
    companion object {
        fun success() = UpdateResult(true, null)

        fun failure(error: Exception) = UpdateResult(false, error)
    }
}
