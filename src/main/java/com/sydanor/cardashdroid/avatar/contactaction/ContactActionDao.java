/*
 * Room DAO contract for contact_action rows, adding lookup and deletion by contact id to the
 * inherited operations.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import com.sydanor.cardashdroid.icons.BaseDao;

import org.jetbrains.annotations.NotNull;

/**
 * Data Access Object for the ContactAction table.
 */
public interface ContactActionDao extends BaseDao<ContactAction> {

    @NotNull
    ContactAction findByContactId(@NotNull String contactId);

    void deleteByContactId(@NotNull String contactId);
}
