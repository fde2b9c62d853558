/*
 * Key presses build an expression string, and each press shows its value at once through evaluate.
 * "=" swaps the expression for that value, so further keys go on from the result.
 */
package com.evdanix.qbank.view.calculator

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.math.BigDecimal
import java.math.MathContext

/**
 * The answer screen's calculator: digits, the four operations (× and ÷ before + and −), clear and
 * equals. With settings.expressionShown the expression stays visible above the result.
 */
class CalcDialog : DialogFragment() {

    class Settings {
        var expressionShown = false
    }

    val settings = Settings()
    private var expression = ""
    private lateinit var expressionView: TextView
    private lateinit var resultView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        expressionView = TextView(context)
        expressionView.gravity = Gravity.END
        resultView = TextView(context)
        resultView.gravity = Gravity.END
        resultView.textSize = 24f
        root.addView(expressionView)
        root.addView(resultView)
        val grid = GridLayout(context)
        grid.columnCount = 4
        // Four columns filled row by row, so "=" sits alone in a fifth row. The minus key's
        // character is not the ASCII hyphen, so evaluate always reads it as subtraction.
        for (key in listOf("7", "8", "9", "÷", "4", "5", "6", "×", "1", "2", "3", "−", "C", "0", ".", "+", "=")) {
            val button = Button(context)
            button.text = key
            button.setOnClickListener { press(key) }
            grid.addView(button)
        }
        root.addView(grid)
        refresh()
        return AlertDialog.Builder(context).setView(root).create()
    }

    fun press(key: String) {
        // "=" leaves the expression unchanged while it has no value, such as "3+".
        when (key) {
            "C" -> expression = ""
            "=" -> expression = evaluate(expression) ?: expression
            else -> expression += key
        }
        refresh()
    }

    private fun refresh() {
        expressionView.text = if (settings.expressionShown) expression else ""
        // Blank while the expression is incomplete.
        resultView.text = evaluate(expression) ?: ""
    }

    companion object {
        /** The value of an expression of numbers and + − × ÷, or null while it is incomplete or divides by zero. */
        fun evaluate(text: String): String? {
            val numbers = ArrayList<BigDecimal>()
            val ops = ArrayList<Char>()
            var number = StringBuilder()
            for (c in text) {
                // A hyphen starts a negative number only where no digits have begun, as in a
                // result "-3" that is typed on, or "5×-2".
                if (c.isDigit() || c == '.' || (c == '-' && number.isEmpty())) {
                    number.append(c)
                } else {
                    // An operator with no number before it makes the whole expression null, as do
                    // "+3" and "1.2.3".
                    numbers.add(number.toString().toBigDecimalOrNull() ?: return null)
                    ops.add(c)
                    number = StringBuilder()
                }
            }
            numbers.add(number.toString().toBigDecimalOrNull() ?: return null)
            var i = 0
            // First pass folds × and ÷ left to right. With "2+3×4", numbers [2,3,4] become [2,12]
            // and ops [+] become [+], so the second pass gives 14.
            while (i < ops.size) {
                if (ops[i] == '×' || ops[i] == '÷') {
                    val b = numbers.removeAt(i + 1)
                    if (ops[i] == '÷' && b.signum() == 0) return null
                    // Division is rounded to 16 significant digits, so 1÷3 gives
                    // 0.3333333333333333.
                    numbers[i] = if (ops[i] == '×') numbers[i].multiply(b) else numbers[i].divide(b, MathContext.DECIMAL64)
                    ops.removeAt(i)
                } else {
                    i++
                }
            }
            var result = numbers[0]
            for (j in ops.indices) {
                // Only + and − are left here, and any operator other than '+' subtracts.
                result = if (ops[j] == '+') result.add(numbers[j + 1]) else result.subtract(numbers[j + 1])
            }
            // Trailing zeros go and no exponent is shown: 2.50 becomes "2.5" and 1E+1 becomes
            // "10".
            return result.stripTrailingZeros().toPlainString()
        }
    }
}
