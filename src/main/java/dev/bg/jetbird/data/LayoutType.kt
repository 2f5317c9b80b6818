/*
 * Lists the layout shapes the UI can be arranged in, with names only and no data.
 */
package dev.bg.jetbird.data

enum class LayoutType {
    CompactPortrait,
    WidePortrait,
    CompactLandscape,
    WideLandscape,
    PanelLandscape,
    Tv
}
