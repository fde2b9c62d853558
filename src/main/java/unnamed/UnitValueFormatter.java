package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Chart values with a unit: rounded to the given decimals, the unit appended when asked ("85.5分"). */
public class UnitValueFormatter extends BaseValueFormatter {
    private final boolean showUnit;
    private final String unit;
    private final int decimals;

    public UnitValueFormatter(boolean showUnit, String unit, int decimals) {
        this.showUnit = showUnit;
        this.unit = unit;
        this.decimals = decimals;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return showUnit ? text + unit : text;
    }
}
