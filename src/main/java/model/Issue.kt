package model

/**
 * An issue of a publication in the kiosk catalogue.
 */
data class Issue(
    val id: String,
    val contentId: String,
    val contentName: String,
    val version: Int,
    val contentAlias: String?,
    val isPreview: Boolean,
    val isForceContentSharingEnabled: Boolean,
    val isContentShareIconDisabled: Boolean,
    val publication: Publication
) {
    data class Publication(val name: String)
}
