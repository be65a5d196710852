package com.melvavio.bassmeter.offers.start_offer

import kotlin.math.ceil
import kotlin.math.roundToInt

// Discount percentage between the full and the sale price, rounded by its last digit
fun calculateSale(price: String, priceSale: String): String {
    // Every non-digit is stripped, so both prices must carry the same number of decimal places.
    val regex = Regex("[^0-9]")
    val wholePartNoCur = regex.replace(price, "")
    val salePartNoCur = regex.replace(priceSale, "")
    // For example, "$10.00" and "$6.00" become 1000 and 600, giving (1000 - 600) / 10.0 = 40.0,
    // which shows as "40%".
    val sale = (wholePartNoCur.toInt() - salePartNoCur.toInt()) / (wholePartNoCur.toInt() / 100.0)
    val saleString = String.format("%.0f", sale)
    val endDigit = saleString.substring(saleString.length - 1).toInt()
    return when (endDigit) {
        0, 5 -> saleString.toDouble().toInt().toString() + "%"
        1, 2, 6, 7 -> saleString.toDouble().roundToInt().toString() + "%"
        3, 4, 8, 9 -> ceil(saleString.toDouble()).toInt().toString() + "%"
        else -> "50%"
    }
}
