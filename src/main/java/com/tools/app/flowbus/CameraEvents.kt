package com.tools.app.flowbus

/**
 * Result-page events that have no Singleton* key: each is posted and observed under the same
 * object. The camera pages use CameraReadyEvent, ZoomRatioEvent, ShowGuideEvent (show the guide
 * animation) and HideGuideEvent (hide it).
 */
object FinishResultEvent

/** Asks an open result page to save its document once, if it has not been saved yet. */
object AutoSaveEvent
