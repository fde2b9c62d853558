/*
 * Shows one page of emoji in a grid and reports a tapped emoji to a listener as a SpannableString.
 * onActivityCreated turns the page index into a range of emoji numbers. addResIdToImageIds looks
 * up each number's drawable id by name and stores it in imageIds and faceInfoList. FaceGridAdapter
 * draws faceInfoList through Fresco. The click handler maps a grid position back to the same
 * number to build the span.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView

class FaceFragment: BaseFragment(){
    private var pageIndex = 0
    /**
     * Emoji per page; with the cap of 104 in onActivityCreated, pages 0 to 4 together hold numbers
     * 1 to 103.
     */
    private val pageSize = 24
    /**
     * begin is the first emoji number on this page and end is one past the last; slot is the next
     * free index in imageIds while loading.
     */
    internal var begin: Int = 0
    internal var end: Int = 0
    internal var slot: Int = 0
    /**
     * Drawable ids by slot; it stays null when pageIndex is above 4, and the grid is then empty.
     */
    private var imageIds: IntArray? = null
    private var faceInfoList: ArrayList<Map<String, Any>> = ArrayList()
    private var faceGridView: GridView? = null
    private var faceFragmentListener: FaceListener? = null
    private val emojiBitmaps = ArrayList<Bitmap?>()

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_face
    }

    /**
     * An ordinary method, not a constructor; if it is called before view creation, onCreateView
     * replaces pageIndex with the arguments value, so only the listener lasts.
     */
    fun FaceFragment(faceFragmentListener: FaceListener, pageIndex: Int) {
        this.faceFragmentListener = faceFragmentListener
        this.pageIndex = pageIndex
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments must be set, since a null Bundle makes the !! throw; a missing key gives page
        // 0.
        pageIndex = arguments?.getInt("facePageIndex", 0)!!
        return inflater.inflate(com.evdanix.duiba.duiabang_core.R.layout.duiabang_activity_base, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        faceGridView = view!!.findViewById<View>(R.id.face_frag_gv) as GridView
        // A transparent selector, so a pressed cell shows no highlight.
        faceGridView!!.setSelector(ColorDrawable(0))
        if (pageIndex <= 4) {
            // Example: page 4 gives begin 97 and end 121, capped to 104, so numbers 97 to 103 fill
            // seven of the 24 slots; page 0 covers 1 to 24.
            begin = pageIndex * pageSize + 1
            end = begin + pageSize
            if (end > 104) {
                end = 104
            }
            // slot is the index within this page. It is reset so slot 0 holds emoji number begin.
            slot = 0
            // imageIds must exist before the loop, because addResIdToImageIds writes
            // imageIds[slot].
            faceInfoList = ArrayList()
            imageIds = IntArray(pageSize)
            for (i in begin until end) {
                addResIdToImageIds(i)
                slot++
            }
        }

        val simpleAdapter = FaceGridAdapter(faceInfoList)

        faceGridView!!.adapter = simpleAdapter
        faceGridView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position matches the slot filled in onActivityCreated, so begin + position is
                // the emoji number that was loaded.
                val emojiBitmap_tep = BitmapFactory.decodeResource(context!!.resources, imageIds!![position])
                val imageSpan = ImageSpan(context, emojiBitmap_tep)

                // Emoji key is the zero-padded three-digit index, e.g. lt_emoji_007
                val sb = StringBuilder("lt_emoji_")
                // Uses the same padding as addResIdToImageIds, so the span text equals the
                // drawable name; for example, 103 gives lt_emoji_103.
                if (begin + position < 10) {
                    sb.append("00")
                    sb.append(begin + position)
                } else if (begin + position < 100) {
                    sb.append("0")
                    sb.append(begin + position)
                } else {
                    sb.append(begin + position)
                }
                val emojiString = sb.toString()

                val spannableString = SpannableString(emojiString)
                // The text carries the key, while the span draws the bitmap over all of it.
                spannableString.setSpan(imageSpan, 0, emojiString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // With no listener set, the tap reaches no one, but the bitmap below is still
                // kept.
                faceFragmentListener?.onFaceClick(spannableString)
                // Each decoded bitmap is kept so onDestroy can release it.
                emojiBitmaps.add(emojiBitmap_tep)
            }
        }

    }

    /**
     * Each item map holds one int drawable id under the key image.
     */
    inner class FaceGridAdapter(private val faceInfos: ArrayList<Map<String, Any>>) : ArrayAdapter<Map<String, Any>>(context, R.layout.lt_item_face_gv, faceInfos) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View
            val viewHolder: FaceViewHolder
            // A reused cell keeps its FaceViewHolder in the tag, so findViewById runs only for new
            // cells.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.lt_item_face_gv, parent, false)
                viewHolder = FaceViewHolder()
                viewHolder.faceView = view.findViewById<View>(R.id.image) as SimpleDraweeView
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as FaceViewHolder
            }
            FrescoApi.setImageURI(viewHolder.faceView!!, Uri.parse("res:///" + faceInfos[position]["image"]))

            return view
        }

        inner class FaceViewHolder {
            var faceView: SimpleDraweeView? = null
        }
    }

    // Resolves the drawable id for the emoji by its resource name via reflection
    private fun addResIdToImageIds(index: Int) {
        val sb = StringBuilder("lt_emoji_")
        // Pads to three digits: 7 gives lt_emoji_007, 42 gives lt_emoji_042, and 103 stays
        // lt_emoji_103.
        if (index < 10) {
            sb.append("00")
            sb.append(index)
        } else if (index < 100) {
            sb.append("0")
            sb.append(index)
        } else {
            sb.append(index)
        }
        val result = sb.toString()

        try {
            // The static R.drawable field is read with get(null) and parsed back to an int. If the
            // name has no field, the error is only printed, imageIds[slot] stays 0, and the item is
            // still added.
            val field = Integer.parseInt(R.drawable::class.java.getDeclaredField(result).get(null).toString())
            // The caller increments slot after each call, so each number lands in its own slot.
            imageIds!![slot] = field
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // One map per emoji keeps faceInfoList in step with the grid positions and with imageIds.
        val listItem = HashMap<String, Any>()
        listItem["image"] = imageIds!![slot]
        faceInfoList.add(listItem)
    }

    /**
     * Left empty; the grid is set up in onActivityCreated.
     */
    override fun handleView() {
    }

    override fun click(view: View) {
    }

    override fun business() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Inserted spans may still draw these bitmaps, so they are only released, not recycled.
        if (emojiBitmaps.size > 0) {
            emojiBitmaps.clear()
        }
    }

    interface FaceListener {
        fun onFaceClick(faceSpannableString: SpannableString)
    }

    /**
     * Replaces any listener set before, so later taps go only to this one.
     */
    fun setFaceFragmentListener(faceFragmentListener: FaceListener) {
        this.faceFragmentListener = faceFragmentListener
    }

    /**
     * An empty ordinary method that shares the class name; calling it has no effect.
     */
    fun FaceFragment() {
    }
}
