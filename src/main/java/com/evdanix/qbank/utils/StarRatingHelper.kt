/*
 * Turns a percentage into display text and paints five-star ratings on three kinds of point list
 * holders. mathAccuracy maps a Double onto a whole-number string, keeping small non-zero values
 * from reading "0" and values just under 100 from reading "100". starNum matches the holder's
 * runtime type, then the count, and for each count from 0 to 5 sets all five star images, so a
 * recycled holder never keeps stars from the row it showed before. Holders of other types, null
 * counts and counts outside 0 to 5 leave the images unchanged.
 */
package com.evdanix.qbank.utils

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.QbankPointOneAdapter
import com.evdanix.qbank.adpater.points.QbankPointThreeAdapter
import com.evdanix.qbank.adpater.points.QbankPointTwoAdapter

class StarRatingHelper {

    companion object {
        /**
         * msg :格式化小数
         */
        fun mathAccuracy(str: Double): String {
            // The empty string is what comes back for anything outside 0 to 100, such as -3.0,
            // 100.5 or NaN, because no branch below matches those values.
            var result = ""
            // Only an exact zero reads "0"; a value such as 0.0001 falls to the next branch.
            if (str == 0.toDouble()) {
                result = "0"

            } else if (str > 0 && str < 1.5) {
                result = "1"
            } else if (str >= 1.5 && str < 98.5) {
                // Math.round on a Double rounds halves up and returns a Long, so 42.5 gives 43 and
                // 42.49 gives 42; 1.5 is the first value this rounding turns into 2, which is why
                // this range starts there.
                var a = Math.round(str)
                // Concatenation with an empty string turns the Long into plain digits with no
                // decimal point, e.g. 43 becomes "43".
                var StrNew: String = "" + a
                result = StrNew
            } else if (str >= 98.5 && str < 100) {
                result = "99"
            } else if (str == 100.toDouble()) {
                result = "100"

            }

            // The result holds digits only, with no percent sign and no decimals.
            return result
        }

        /**
         * count is nullable; null matches no case in any branch, so the star images stay as they
         * were. The holder's runtime type decides which holder's itemStar1 to itemStar5 are
         * written.
         */
        fun starNum(count: Int?, holder: RecyclerView.ViewHolder) {
            // Smart casts inside each branch give access to that holder's star views; the three
            // branches set the same images for the same count.
            when (holder) {
                is QbankPointOneAdapter.PointsOneViewHolder -> {
                    // Counts 1 to 4 switch the first count stars to the selected image and the
                    // remaining stars to the unselected image. Counts below 0 or above 5 change
                    // nothing.
                    when (count) {
                        // Zero clears all five stars, including any left selected when this holder
                        // last showed a higher rating.
                        0 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // One star: only itemStar1 uses the selected image.
                        1 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // Two stars: itemStar1 and itemStar2 selected, the last three unselected.
                        2 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // Three stars: a rating of 3 gives sel, sel, sel, nor, nor from itemStar1
                        // to itemStar5.
                        3 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // Four stars: only itemStar5 stays unselected.
                        4 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // Five, the highest count handled, selects every star; 6 or more matches
                        // no case and changes nothing.
                        5 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        }
                    }
                }
                is QbankPointTwoAdapter.PointsTwoViewHolder -> {
                    // Same mapping as for the first holder type: the first count stars selected
                    // and the rest unselected, for counts 0 to 5.
                    when (count) {
                        // Zero resets all five to unselected so a reused holder shows no stars.
                        0 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // A count of 1 marks only the first star as selected.
                        1 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // A count of 2 selects itemStar1 and itemStar2 and unselects the other
                        // three.
                        2 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // A count of 3 selects the first three and leaves itemStar4 and itemStar5
                        // unselected.
                        3 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // A count of 4 leaves only the fifth star unselected.
                        4 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // A count of 5 fills all stars; values such as -1 or 7 fall through and
                        // leave the images unchanged.
                        5 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        }
                    }
                }
                is QbankPointThreeAdapter.PointsThreeViewHolder -> {
                    // Third holder type, with the same count-to-image mapping again; each case
                    // writes all five images.
                    when (count) {
                        // 0: every star unselected.
                        0 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // 1: itemStar1 selected, itemStar2 to itemStar5 unselected.
                        1 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // 2: two selected, three unselected.
                        2 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // 3: three selected, two unselected.
                        3 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // 4: four selected, itemStar5 unselected.
                        4 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        }
                        // 5: all five selected.
                        5 -> {
                            (holder).itemStar1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                            (holder).itemStar5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        }
                    }
                }
            }
        }
    }

}
