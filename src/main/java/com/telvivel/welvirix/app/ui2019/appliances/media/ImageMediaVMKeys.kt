/*
 * Holds string keys for view-model state, each built from the TAG value plus a dot and a suffix.
 * It also holds two private adapters that let Kotlin function values be passed where RxJava 1
 * expects Func1 or Func2, forwarding each call unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import kotlin.jvm.functions.Function1
import rx.functions.Func1
import rx.functions.Func2

object ImageMediaVMKeys {
    private const val TAG = "ImageMediaVMImpl"
    /**
     * For example, VISIBLE_KEY is "ImageMediaVMImpl.visible". Every key shares this prefix, so
     * keys differ only by their suffixes.
     */
    private const val VISIBLE_KEY = "$TAG.visible"
    private const val LATEST_MEDIA_PATH_KEY = "$TAG.latestMediaPath"
    private const val LATEST_MEDIA_KEY = "$TAG.latestMedia"
    private const val LATEST_MEDIA_INFO_KEY = "$TAG.latestMediaInfo"
    private const val VALID_POSITION_KEY = "$TAG.validPosition"
    private const val FINISH_AT_KEY = "$TAG.finishAt"
    private const val ELAPSED_PROGRAM_TIME_DATA_KEY = "$TAG.elapsedProgramTimeData"
    private const val ELAPSED_PROGRAM_TIME_FOR_OPERATION_STATE_KEY = "$TAG.elapsedProgramTimeForOperationState"
    private const val TARGET_TEMP_LABEL_KEY = "$TAG.targetTempLabel"
    private const val TARGET_TEMP_VALUE_KEY = "$TAG.targetTempValue"
    private const val CURRENT_TEMP_LABEL_KEY = "$TAG.currentTempLabel"
    private const val CURRENT_TEMP_VALUE_KEY = "$TAG.currentTempValue"
    private const val IS_OPERATION_STATE_RUN_KEY = "$TAG.isOperationStateRun"
}

private class FunctionToFunc1Adapter(
    private val function: Function1<Any?, Any?>
) : Func1<Any?, Any?> {
    /**
     * Returns whatever the wrapped function returns, with no casts or checks, since both sides
     * take and give Any?.
     */
    override fun call(`object`: Any?) = function.invoke(`object`)
}
private class FunctionToFunc2Adapter(
    private val function: Function2<Any?, Any?, Any?>
) : Func2<Any?, Any?, Any?> {
    /**
     * Passes both arguments in the same order.
     */
    override fun call(`object`: Any?, object2: Any?) = function.invoke(`object`, object2)
}
