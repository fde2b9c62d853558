/*
 * Turns question HTML into styled text. editData strips every tag except img, turning paragraph
 * ends and br into newlines, and records each bold run as a "start,end" string in indexList;
 * getSpannable then draws each img tag as a drawable sized from its width and height attributes
 * and the font-size setting, makes images without alt gs open an enlarged view on tap, and bolds
 * the recorded ranges. setTitleDes is the entry point, so banClick must be called before it to
 * take effect.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.qbank.bean.answer.TitleEntity

import java.util.regex.Pattern

class QbankRichTextView : QbankTianKongTextView {
    private var indexList = ArrayList<String>()
    private var index = ""
    private var isMatching = false
    private var labelNum = 0
    /**
     * Font-size step from settings: 1 scales text and image sizes by 0.8, 3 by 1.2, any other
     * value leaves them unchanged.
     */
    var size = 2


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        size = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        // Only views tagged fontSizeVariable are rescaled; the size is set in pixels because
        // getTextSize already returns pixels.
        if (getTag() == "fontSizeVariable") {
            var textSize = getTextSize()
            when (size) {
                1 -> {
                    textSize *= 0.8f
                }
                3 -> {
                    textSize *= 1.2f
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

    }

    /**
     * The description is always converted to spans first; typeModel 7, 8 or -100 hands them to
     * setTianKongDes with options and answers, any other value shows them as is.
     */
    fun setTitleDes(des: String, options: List<TitleEntity.OptionEntity>? = null, answers: List<String>? = null, userAnswers: List<String>? = null, typeModel: Int = 1, isJieXi: Boolean=false) {

        val textContent = getSpannable(des)
        when (typeModel) {
            7, 8, -100
            -> setTianKongDes(textContent, options, answers, userAnswers, typeModel,isJieXi)
            else -> setText(textContent)
        }
    }

    /**
     * getSpannable reads this when deciding whether to install LinkMovementMethod, which image
     * taps need.
     */
    var isbanClick = false

    fun banClick() {
        isbanClick = true
    }

    // 将img标签替换为图片，并为记录的位置设置粗体
    private fun getSpannable(des: String): SpannableString {

        val content = editData(des)

        highlightColor = 0x00000000
        if (!isbanClick) {
            movementMethod = LinkMovementMethod.getInstance()//设置超链接可以点击
        }

        val spannableString = SpannableString(content)
        // Each img tag stays in the text and is covered over its whole range by an image span, so
        // its characters are not drawn as text.
        val p = Pattern.compile("<img[\\s\\S]*?src=\"[\\s\\S]*?>")
        val m = p.matcher(content)
        while (m.find()) {
            val img = m.group()
            var url: String
            try {
                // Takes the first text from http up to a double quote and drops the quote; if
                // there is none the url becomes a fixed fallback string.
                url = RegexUtils.getMatches("http([\\s\\S]*?)\"", img).get(0)
                url = url.substring(0, url.length - 1)
            } catch (e: Exception) {
                url = "地址获取失败"
            }

            var value :String = ""
            if (img.contains("alt")) {
                try {
                    value = RegexUtils.getMatches("(?<=alt=\")[\\s\\S]*?(?=\")", img).get(0)
                } catch (e: Exception) {

                }

            }

            var width = 0
            if (img.contains("width")) {
                try {
                    // First digits after width and up to five non-digits, scaled by size:
                    // width="100" with size 3 gives 120, and alt gs doubles it to 240. A failed
                    // parse leaves 0.
                    val matches = RegexUtils.getMatches("(?<=width\\D{0,5})\\d+?(?=\\D)", img).get(0)
                    width = when(size) {
                        1 -> (matches.toInt() * 0.8f).toInt()
                        3 -> (matches.toInt() * 1.2f).toInt()
                        else -> (matches.toInt() * 1.0f).toInt()
                    }
                    if ("gs" == value) {
                        width *= 2
                    }
                } catch (e: Exception) {

                }
            }


            var height = 0
            if (img.contains("height")) {
                try {
                    val matches = RegexUtils.getMatches("(?<=height\\D{0,5})\\d+?(?=\\D)", img).get(0)
                    height = when(size){
                        1->(matches.toInt()*0.8f).toInt()
                        3->(matches.toInt()*1.2f).toInt()
                        else ->(matches.toInt()*1.0f).toInt()
                    }
                    if ("gs" == value) {
                        height *= 2
                    }

                } catch (e: Exception) {

                }
            }

            // Anything wider than 70% of the app screen is shrunk keeping the aspect ratio: on a
            // 1000px screen, 800x400 becomes 700x350.
            if (width > ScreenUtils.getAppScreenWidth() * 0.7) {
                val f = width / height.toFloat()
                width = (ScreenUtils.getAppScreenWidth() * 0.7).toInt()
                height = (width / f).toInt()
            }

            val drawable: Drawable
            // Images with alt gs are tinted with the current text colour and get no click handler.
            if ("gs" == value) {
                drawable = TextViewImageGetter(this, getContext(), width, height).getDrawable(url, getCurrentTextColor())
            } else {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MaxImageDialog(getContext(), url).show()
                    }
                }, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


                drawable = TextViewImageGetter(this, getContext(), width, height).getDrawable(url)
            }
             spannableString.setSpan(DrawableAlignSpan(drawable, 0), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // indexList holds the offsets editData recorded, which refer to the stripped text held in
        // spannableString.
        for (boldIndex in indexList) {
            val styleSpan = StyleSpan(Typeface.BOLD)
            val start = boldIndex.substring(0, boldIndex.indexOf(",")).toInt()
            val end = boldIndex.substring(boldIndex.indexOf(",") + 1, boldIndex.length).toInt()
            spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    // 去除HTML标签（保留img），记录粗体文字的起止位置
    private fun editData(des: String): String {
        indexList = ArrayList()
        index = ""
        isMatching = false
        labelNum = 0

        // Image tags and url attributes are rewritten so the img pattern in getSpannable also
        // matches them.
        var contentR: String = if (des.contains("<image") || des.contains("url=")) {
            des.replace("<image", "<img").replace("url=", "src=")
        } else {
            des
        }

        contentR = contentR.replace("&nbsp;", " ").replace("&nbsp", " ")
        contentR = contentR.replace("(\\n)+".toRegex(), "\n")
        contentR = contentR.trim()

        val labelC = Pattern.compile("<[^<]*?>")
        val matcher = labelC.matcher(contentR)

        // The matcher walks the string as it was before this loop while contentR shrinks; each
        // label is found again with indexOf in the current text, where earlier tags are already
        // gone, so offsets refer to stripped text. Example: a<b>xy</b>c records 1 at <b> and 3 at
        // </b>, giving 1,3, which covers xy in axyc.
        while (matcher.find()) {
            val label = matcher.group()
            if (!label.contains("img")) {
                if (label.contains("bold") || label.contains("<b>")) {
                    if (!isMatching) {
                        index = contentR.indexOf(label).toString()
                    }
                    isMatching = true
                }

                // Nested span and b tags inside a bold run are counted so the run closes only when
                // the count returns to zero.
                if (isMatching && (label.contains("<span") || label.contains("<b>"))) {
                    labelNum++
                }
                if (isMatching && (label.contains("/span>") || label.contains("</b>"))) {
                    labelNum--
                    if (labelNum == 0) {//确保已匹配到粗体文字完整标签
                        index = index + "," + contentR.indexOf(label).toString()
                        val split = index.split(",")
                        //防止空标签影响，导致报错,空标签粗体不生效。
                        if (split[0] != split[1]) {
                            indexList.add(index)
                        }
                        index = ""
                        isMatching = false
                    }
                }

                if (label.contains("</p>") || label.contains("<br>")) {
                    contentR = contentR.replaceRange(contentR.indexOf(label), contentR.indexOf(label) + label.length, "\n")

                } else {
                    contentR = contentR.removeRange(contentR.indexOf(label), contentR.indexOf(label) + label.length)
                }

                // Runs of newlines left by removed tags collapse to one.
                val labelNR = Pattern.compile("(\\n){2,}")
                val matcherN = labelNR.matcher(contentR)
                while (matcherN.find()) {
                    val labelN = matcherN.group()
                    contentR = contentR.replaceRange(contentR.indexOf(labelN), contentR.indexOf(labelN) + labelN.length, "\n")
                }
            }
        }

        if (contentR.contains("\n") && contentR.lastIndexOf("\n") == contentR.length - 1) {
            contentR = contentR.substring(0, contentR.length - 1)
        }
        return contentR
    }
}
