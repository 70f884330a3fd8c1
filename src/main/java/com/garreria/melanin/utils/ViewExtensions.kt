/*
 * Helpers for views, marker bitmaps, icon lookup, null defaults, number checks, toasts and
 * caller-tagged logging. The logging functions read their caller from a fresh stack trace and pass
 * DebugLogger a simple-class-name tag and a method-and-line message. createMarkerBitmap goes
 * through getLayoutInflater, so its context must be an Activity.
 */
package com.garreria.melanin.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.garreria.melanin.R
import java.util.regex.Pattern

/**
 * Casts without a check, so any context that is not an Activity throws ClassCastException.
 */
fun Context.getLayoutInflater() = (this as Activity).layoutInflater


fun createMarkerBitmap(context: Context, text: String?): Bitmap{
    val customMarkerView = context.getLayoutInflater().inflate(R.layout.marker_layout, null)
    val markerTextView = customMarkerView.findViewById<TextView>(R.id.tvMarker)
    markerTextView.text = text
    // Unspecified specs let the view take its natural size; layout then gives it bounds, and
    // without that the bitmap dimensions and drawing would be zero.
    customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
    val returnedBitmap = Bitmap.createBitmap(customMarkerView.measuredWidth, customMarkerView.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    customMarkerView.draw(canvas)
    return returnedBitmap
}

fun View.isVisible() = this.visibility == View.VISIBLE

fun View.makeVisible() {
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}


fun getAnimalIconRes(animalName: String): Int {

    // Checks run in this order and match case-sensitive substrings, so "Sea Lion" gives ic_lion
    // and "lion" matches nothing.
    if (animalName.contains("Lion")) return R.drawable.ic_lion
    else if (animalName.contains("Cat")) return R.drawable.ic_cat
    else if (animalName.contains("Elephant")) return R.drawable.ic_elephant
    else if (animalName.contains("Dog")) return R.drawable.ic_dog
    else if (animalName.contains("Bear")) return R.drawable.ic_bear
    else if (animalName.contains("Dolphin")) return R.drawable.ic_dolphin

    // 0 is returned when no name matches.
    return 0
}

fun String?.stringOrDefault(default: String = ""): String {
    return this ?: default
}

fun Int?.nullSafe(default: Int = 0) : Int{
    return this ?: default
}

// Number of decimal digits of the value, sign ignored
fun getDigitCount(number: Long): Int {
    // log10(0) is negative infinity, hence the zero case; 999 gives log10 2.9996, truncated to 2,
    // so 3 digits, and 1000 gives 4.
    return if (number != 0L) 1 + Math.log10(Math.abs(number.toDouble())).toInt() else 1
}

fun String.isNumberValid(): Boolean {
    // Requires a leading plus, then 7 to 15 digits with at most one space after each except the
    // last: "+1 555 0100" passes, "1555" and "+ 15550100" fail.
    val expression = "^\\+(?:[0-9] ?){6,14}[0-9]$"
    val inputStr = this
    val pattern = Pattern.compile(expression)
    val matcher = pattern.matcher(inputStr)
    return matcher.matches()
}

fun digitsOnly(value: String?): String {
    val defaultVal = value.stringOrDefault()
    // Strips every non-digit, so "+1 (555)" becomes "1555"; null becomes "".
    val regex = Regex("[^0-9]")
    return regex.replace(defaultVal, "")
}

/**
 * Shows the toast and also returns it.
 */
fun Any.showAppToast(context: Application, message: String, toastLength: Int = Toast.LENGTH_LONG) = Toast.makeText(context, message, toastLength).also { it.show() }

fun <T : Any> T.logInfo(): T {
    // Frame 0 is this function, so frame 1 is the code that called logInfo; the receiver is
    // returned so the call can sit inside an expression.
    val callerStackFrame = Throwable().stackTrace[1]
    DebugLogger.logInfo(callerStackFrame.generateTag(), callerStackFrame.generateMessage(this))
    return this
}

fun <T : Any> T.logError(): T {
    // Same caller lookup as logInfo, and it also returns the receiver for chaining.
    val callerStackFrame = Throwable().stackTrace[1]
    DebugLogger.logError(callerStackFrame.generateTag(), callerStackFrame.generateMessage(this))
    return this
}

/**
 * The argument form: logs [stackTrace] (the frames of an exception, or a text) under the calling
 * code's tag.
 */
fun logError(stackTrace: Any) {
    val callerStackFrame = Throwable().stackTrace[1]
    // Arrays such as an exception's frames are joined with one element per line.
    val message = if (stackTrace is Array<*>) stackTrace.joinToString("\n") else stackTrace
    DebugLogger.logError(callerStackFrame.generateTag(), callerStackFrame.generateMessage(message))
}

fun logInfo(message: Any) {
    // Frame 1 is the caller of this function, whose class and line end up in the log.
    val callerStackFrame = Throwable().stackTrace[1]
    DebugLogger.logInfo(callerStackFrame.generateTag(), callerStackFrame.generateMessage(message))
}

fun StackTraceElement.generateMessage(message: Any): String {
    return "$methodName() Line $lineNumber: $message"
}

fun StackTraceElement.generateTag(): String {
    // Keeps the simple class name, so "a.b.MainActivity" gives "MainActivity"; nested classes keep
    // their "$" part.
    return className.substringAfterLast(".")
}
