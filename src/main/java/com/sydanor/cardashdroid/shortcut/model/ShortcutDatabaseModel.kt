/*
 * Holds one stored shortcut row and gives it value equality that compares the icon bytes by
 * content, because the default data-class equals and hashCode would compare the ByteArray by
 * reference.
 */
package com.sydanor.cardashdroid.shortcut.model

data class ShortcutDatabaseModel(
	val id:Long = 0,
	val itemType: Int,
	val shortcutId:Int,
	val title:String,
	val intent:String,
	val icon: ByteArray?,
	val iconType:Int?,
	val iconPackageName: String,
	val iconResource: String?,
	val folderId:Int = -1
) {
	/**
	 * Two models are equal only when every field matches; two null icons count as equal, while a
	 * null and a non-null icon do not.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as ShortcutDatabaseModel

		if (id != other.id) return false
		if (itemType != other.itemType) return false
		if (shortcutId != other.shortcutId) return false
		if (title != other.title) return false
		if (intent != other.intent) return false
		if (icon != null) {
			if (other.icon == null) return false
			if (!icon.contentEquals(other.icon)) return false
		} else if (other.icon != null) return false
		if (iconType != other.iconType) return false
		if (iconPackageName != other.iconPackageName) return false
		if (iconResource != other.iconResource) return false
		return folderId == other.folderId
	}

	/**
	 * Uses the same fields as equals and hashes icon by content, so equal models hash alike; a
	 * null icon or null nullable field contributes 0.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + itemType
		result = 31 * result + shortcutId
		result = 31 * result + title.hashCode()
		result = 31 * result + intent.hashCode()
		result = 31 * result + icon.contentHashCode()
		result = 31 * result + iconType.hashCode()
		result = 31 * result + iconPackageName.hashCode()
		result = 31 * result + iconResource.hashCode()
		result = 31 * result + folderId.hashCode()
		return result
	}
}
