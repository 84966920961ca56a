package app.arch.resource

/**
 * A sealed class representing the various states of a resource during loading, and when either
 * successfully loading or failing to load
 */
sealed class ResourceState<T> {

    /**
     * A resource is in a loading state, we have no value at this time
     */
    class Loading<T> : ResourceState<T>()

    /**
     * A resource was successfully loaded, we have a value available
     */
    data class Success<T>(val data: T) : ResourceState<T>()

    /**
     * A resource could not be loaded due to an exception having occurred. There is no value
     * available at this time
     */
    data class Error<T>(val error: Throwable) : ResourceState<T>()

    /**
     * A resource was not found, we have no value currently available
     */
    data class NotFound<T>(val error: Throwable) : ResourceState<T>()
}
