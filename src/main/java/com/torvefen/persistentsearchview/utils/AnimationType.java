package com.torvefen.persistentsearchview.utils;

/**
 * Declaration order fixes ordinal() values, so reordering changes any stored ordinals.
 */
public enum AnimationType {



    //----- Start of states -----//

    NO_ANIMATION,

    ENTER,

    EXIT



    //------ End of states ------//



}
