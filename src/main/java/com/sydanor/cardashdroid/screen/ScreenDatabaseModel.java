/*
 * Immutable value that holds one screen row: the database id, screenId, title text, the enabled,
 * default and removable flags, and the position. Fields are set only in the constructor. copy
 * builds a new instance with chosen fields replaced. equals, hashCode and toString all use the
 * full set of seven fields.
 */
package com.sydanor.cardashdroid.screen;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ScreenDatabaseModel {
    /**
     * An id of 0 marks a model that is not yet stored; the insert statement turns 0 into NULL.
     */
    private final long id;

    private final int screenId;

    /**
     * Never null once constructed, because both constructors pass through the null check.
     */
    @NotNull
    private final String text;

    private final boolean enabled;

    private final boolean isDefault;

    private final boolean isRemovable;

    private final int position;

    /**
     * Throws when text is null; every other value is stored as given.
     */
    public ScreenDatabaseModel(long id, int screenId, @NotNull String text,
                               boolean enabled, boolean isDefault,
                               boolean isRemovable, int position) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.id = id;
        this.screenId = screenId;
        this.text = text;
        this.enabled = enabled;
        this.isDefault = isDefault;
        this.isRemovable = isRemovable;
        this.position = position;
    }

    /**
     * Used by DefaultScreenBuilder: when bit 1 of mask is set, the id argument is replaced by 0,
     * so mask 1 with id 7 gives id 0; the marker is ignored.
     */
    public ScreenDatabaseModel(long id, int screenId, String text,
                               boolean enabled, boolean isDefault, boolean isRemovable,
                               int position, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0? (long) 0 : id, screenId, text, enabled, isDefault, isRemovable, position);
    }

    /**
     * A set bit in mask keeps the model's own field and a clear bit takes the argument: bit 1 is
     * id, 2 screenId, 4 text, 8 enabled, 16 isDefault, 32 isRemovable and 64 position. For
     * example, mask 126 replaces only the id. A null text with bit 4 clear makes the instance copy
     * throw.
     */
    @NotNull
    public static ScreenDatabaseModel copy(ScreenDatabaseModel model, long id, int screenId, String text, boolean enabled, boolean isDefault,
                               boolean isRemovable, int position, int mask, Object ignored) {
        return model.copy((mask & 1) != 0? model.id : id,
                (mask & 2) != 0? model.screenId : screenId,
                (mask & 4) != 0? model.text : text,
                (mask & 8) != 0? model.enabled : enabled,
                (mask & 16) != 0? model.isDefault : isDefault,
                (mask & 32) != 0? model.isRemovable : isRemovable,
                (mask & 64) != 0? model.position : position);
    }

    public final long getId() {
        return id;
    }

    @NotNull
    public final ScreenDatabaseModel copy(long id, int screenId, @NotNull String text,
                                          boolean enabled, boolean isDefault,
                                          boolean isRemovable, int position) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        return new ScreenDatabaseModel(id, screenId, text, enabled, isDefault, isRemovable, position);
    }

    public final int getScreenId() {
        return screenId;
    }

    @NotNull
    public final String getText() {
        return text;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getIsDefault() {
        return isDefault;
    }

    @Override
    public boolean equals(Object other) {
        // An identical reference returns true at once; otherwise every field must match, with text
        // compared through Intrinsics.areEqual.
        if(this != other) {
            if(other instanceof ScreenDatabaseModel) {
                ScreenDatabaseModel model = (ScreenDatabaseModel)other;
                if((this.id == model.id)
                        && (this.screenId == model.screenId)
                        && Intrinsics.areEqual((Object) this.text, (Object) model.text)
                        && (this.enabled == model.enabled)
                        && (this.isDefault == model.isDefault)
                        && (this.isRemovable == model.isRemovable)
                        && (this.position == model.position)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean getIsRemovable() {
        return isRemovable;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Folds the fields in declaration order with multiplier 31, first reducing the id to 32
        // bits by xoring its halves; for example, id 1 and screenId 0 give 961 before text is
        // added.
        int result = ((int)(id ^ id >>> 32) * 31 + this.screenId) * 31;
        String text = this.text;
        result = (result + (text != null?text.hashCode():0)) * 31;
        // Booleans add 1 or 0 and cover the same fields that equals compares, so equal models
        // produce equal hashes.
        result = (result + (this.enabled?1:0)) * 31;
        result = (result + (this.isDefault?1:0)) * 31;
        return (result + (this.isRemovable?1:0)) * 31 + this.position;
    }

    @Override
    @NotNull
    public String toString() {
        return "ScreenDatabaseModel(id=" + this.id
                + ", screenId=" + this.screenId
                + ", text=" + this.text
                + ", enabled=" + this.enabled
                + ", isDefault=" + this.isDefault
                + ", isRemovable=" + this.isRemovable
                + ", position=" + this.position + ")";
    }
}
