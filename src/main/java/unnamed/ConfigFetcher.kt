@file:JvmName("ConfigFetcher")

package unnamed

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.serialization.json.Json

fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
  data.observe(owner, observer)
}

/** The first value while the owner lives; then the observer removes itself. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit) {
  observe(owner, object : Observer<T> {
    override fun onChanged(value: T) {
      removeObserver(this)
      onChanged(value)
    }
  })
}

/** The next value (the current one, if set), observed forever until it arrives. */
fun <T> LiveData<T>.observeNext(onChanged: (T) -> Unit) {
  observeForever(object : Observer<T> {
    override fun onChanged(value: T) {
      removeObserver(this)
      onChanged(value)
    }
  })
}

/** Reads and decodes the content config off the main thread; the result, or null, on the main looper. */
fun fetch(source: String, onResult: (ContentConfig?) -> Unit) {
  ExecutorProvider.getExecutor().execute {
    val config = try {
      Json.decodeFromString(ContentConfig.ContentConfigSerializer.INSTANCE, HttpUtils.get(source)) as ContentConfig
    } catch (e: Exception) {
      AppLog.warn("n7.ConfigFetcher", "Could not fetch $source", e)
      null
    }
    ExecutorProvider.execute { onResult(config) }
  }
}

fun canBeQueried(context: Context, intent: Intent): Boolean =
  context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
