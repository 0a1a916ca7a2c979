/*
 * Gathers the collection endpoint URLs, each computed once when the class is initialized by
 * appending a collection_ path to ModuleRegistry.apiUrl. The value read from apiUrl at that moment
 * is fixed into every field. The entries in use come first, and a deprecated group follows them.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class CollectionApi {
    /**
     * Every field from here through moveAudios shares the collection_ prefix and none of them is
     * deprecated.
     */
    public static final String showBagList = ModuleRegistry.apiUrl + "collection_showbaglist";
    public static final String createBag = ModuleRegistry.apiUrl + "collection_createbag";
    public static final String editBag = ModuleRegistry.apiUrl + "collection_editbag";
    public static final String refreshBagList = ModuleRegistry.apiUrl + "collection_refreshbaglist";
    public static final String plusAudio = ModuleRegistry.apiUrl + "collection_plusaudio";
    public static final String showAudioList = ModuleRegistry.apiUrl + "collection_showaudiolist";
    public static final String refreshAudioList = ModuleRegistry.apiUrl + "collection_refreshaudiolist";
    public static final String deleteAudio = ModuleRegistry.apiUrl + "collection_deleteaudio";
    public static final String upgrade = ModuleRegistry.apiUrl + "collection_upgrade";
    public static final String plusToAlbum = ModuleRegistry.apiUrl + "collection_plustoalbum";
    public static final String showAlbumAudios = ModuleRegistry.apiUrl + "collection_showalbumaudios";
    public static final String refreshAlbumAudioList = ModuleRegistry.apiUrl + "collection_refreshalbumaudiolist";
    public static final String refreshAlbumList = ModuleRegistry.apiUrl + "collection_refreshalbumlist";
    public static final String moveAudios = ModuleRegistry.apiUrl + "collection_moveaudios";

    /**
     * Every field from here to the end of the class is marked deprecated, so each reference to one
     * raises a deprecation warning in the calling code.
     */
    @Deprecated
    public static final String treeList = ModuleRegistry.apiUrl + "collection_treelist";
    @Deprecated
    public static final String add = ModuleRegistry.apiUrl + "collection_add";
    @Deprecated
    public static final String cancel = ModuleRegistry.apiUrl + "collection_cancel";
    @Deprecated
    public static final String batchCancel = ModuleRegistry.apiUrl + "collection_batchcancel";
    @Deprecated
    public static final String renewOrder = ModuleRegistry.apiUrl + "collection_reneworder";
    @Deprecated
    public static final String checkCollect = ModuleRegistry.apiUrl + "collection_checkcollect";
    @Deprecated
    public static final String deleteFromAlbum = ModuleRegistry.apiUrl + "collection_deletefromalbum";
}
