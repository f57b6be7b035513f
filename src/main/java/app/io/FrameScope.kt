package app.io

/** What a [app.render.FrameSource] applies a batch of frame work to. */
class FrameScope
