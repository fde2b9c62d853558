package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The subscriptions that live as long as the process (the topic lists' vote updates from the bus), kept in one place
 * so that they can be disposed of together.
 */
object DisposableContainer {
    private val disposables = CompositeDisposable()

    @JvmStatic
    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmStatic
    fun clear() {
        disposables.clear()
    }
}
