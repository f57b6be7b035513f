package app.render

/** The state a [FrameSource] reports. */
class FrameState
