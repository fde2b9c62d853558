/*
 * Provides a base Fragment that collects Rx subscriptions for disposal in onDestroy, keeps its
 * hidden or shown state across recreation, and offers an optional empty-state hint view.
 * Subclasses call setHintContainer once their view exists to inflate the hint into a container,
 * then toggle it with displayEmpty and hideEmpty. Until that call the hint fields stay null, so
 * those two methods change nothing on screen.
 */
package com.android.duia.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.scwang.smartrefresh.layout.api.RefreshHeader

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {

    private var hintLayout: ConstraintLayout? = null
    private var hintImage: ImageView? = null
    private var hintText: TextView? = null
    private var hintAction: ImageView? = null

    private var isViewCreated: Boolean = false

    /**
     * Tied to the fragment's lifetime rather than its view, so subscriptions added through
     * addDisposable survive view recreation and are released only in onDestroy.
     */
    private val compositeDisposables = CompositeDisposable()

    var refreshHeader: RefreshHeader? = null


    abstract fun refresh()

    /**
     * fragment's title
     * @return title
     */
    abstract fun getTitle(): String

    override fun onDestroy() {
        super.onDestroy()
        if (compositeDisposables.size() > 0) {
            compositeDisposables.dispose()
        }
    }

    protected fun addDisposable(d: Disposable) {
        compositeDisposables.add(d)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        // Runs only on recreation: the flag written by onSaveInstanceState is reapplied through a
        // new transaction, so a fragment that was hidden comes back hidden.
        if (savedInstanceState != null) {
            val isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = fragmentManager?.beginTransaction()
            if (isHidden) {
                ft?.hide(this)
            } else {
                ft?.show(this)
            }
            ft?.commit()
        }
    }

    /**
     * Inflates the hint layout into the container with the given id, caches its child views and
     * starts the hint hidden. It returns the hint root, or null when the fragment view or
     * container is missing. It must run after the view is created, since it searches the
     * fragment's view.
     */
    protected fun setHintContainer(containerId: Int): ConstraintLayout? {
        try {
            val container = view?.findViewById<ViewGroup>(containerId)
            container?.run {
                if (container is ViewGroup) {
                    val v = LayoutInflater.from(container.context).inflate(R.layout.ssx_course_layout_empty_hint, container, false)
                    container.addView(v)

                    // Looked up from the whole fragment view rather than from v, so these ids need
                    // to be unique within the fragment's layout.
                    hintLayout = view?.findViewById(R.id.ssx_course_cl_empty_hint)
                    hintImage = view?.findViewById(R.id.ssx_course_iv_empty)
                    hintText = view?.findViewById(R.id.ssx_course_tv_empty_hint)
                    hintAction = view?.findViewById(R.id.ssx_course_iv_empty_action)

                    hintLayout?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return hintLayout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    /**
     * Fills the hint from string and drawable resource ids and shows it; the action icon is made
     * visible and clickable only when a listener is passed, otherwise it is hidden.
     */
    open fun displayEmpty(image: Int,
                          text: Int,
                          action: Int,
                          listener: View.OnClickListener? = null) {

        hintImage?.setImageResource(image)
        hintText?.text = getString(text)

        hintAction?.setImageResource(action)

        if (null == listener) {
            hintAction?.visibility = View.GONE
        } else {
            hintAction?.visibility = View.VISIBLE
            hintAction?.setOnClickListener(listener)
        }

        hintLayout?.visibility = View.VISIBLE
    }

    protected fun hideEmpty() {
        hintLayout?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }
}
