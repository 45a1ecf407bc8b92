/*
 * Pushes a null media item paired with the demo fixture id into the shared latest-media subject.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

class DemoVitoOvenImageLambda(val impl: ImageMediaVMImpl): (String?) -> Unit  {
    override fun invoke(demoFixtureId: String?) = emitDemoImage(demoFixtureId)

    fun emitDemoImage(demoFixtureId: String?) {
        impl.latestMediaInfoSubject.onNext(
            null to demoFixtureId
        )
    }
}
