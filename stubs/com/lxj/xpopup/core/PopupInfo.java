// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the options a popup is shown with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public PopupAnimation popupAnimation = null;
    public boolean enableDrag = true;
    public boolean enableShowWhenAppBackground = false;
    public boolean isDestroyOnDismiss = false;
}
