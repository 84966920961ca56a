package app.arch.resource

import mobile.shared.core.utils.AppUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Provides common functionality for managing resource loading and error handling
 */
abstract class ResourceViewModel : ViewModel() {
    val tag: String = this.javaClass.simpleName

    /**
     * Loads launched here start on the main thread. They share one Job, so a single cancel stops
     * them all.
     */
    val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Cancels every load that is still running.
     */
    override fun onCleared() {
        scope.cancel(CancellationException("${this::class.java.simpleName} has been cleared"))
    }

    fun <T> MutableLiveData<ResourceState<T>>.loadResource(
        valueLoader: suspend () -> ResourceState<T>
    ) {
        loadResource(valueLoader) { it }
    }

    fun <T, R> MutableLiveData<R>.loadResource(
        valueLoader: suspend () -> ResourceState<T>,
        mapper: (ResourceState<T>) -> R
    ) {
        scope.launch {
            // The target receives the mapped Loading state before the loader starts. After that it
            // gets either the loaded value or an Error, unless the load is cancelled.
            this@loadResource.setValue(mapper(ResourceState.Loading()))
            try {
                val value = valueLoader()
                this@loadResource.setValue(mapper(value))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppUtils.logError(tag, "Error while loading resource from view model", e)
                this@loadResource.setValue(mapper(ResourceState.Error(e)))
            }
        }
    }
}
