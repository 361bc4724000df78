package app.days.listeners;

import android.view.View;

import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.PictureSelector.GlideEngine;
import com.dradetra.PictureSelector.ImageCropEngine_daltaLio;
import com.dradetra.PictureSelector.MySandboxFileEngine;
import com.dradetra.PictureSelector.UIStyle;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;

/**
 * 封面选择器点击监听器
 *
 * mode 0：调用对话框的 p()
 * 其它：打开相册选择封面
 */
public final class CoverPickerClickListener implements View.OnClickListener
{
    public final int mode;
    public final Day_dialog_selectCover dialog;
    public CoverPickerClickListener(Day_dialog_selectCover dialog, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch(mode)
        {
            case 0:
            {
                dialog.dismiss();
                break;
            }
            default:    //点击 -> 打开相册
            {
                // Every mode other than 0 opens the album picker; mode 0 only calls the dialog's
                // dismiss().
                PictureSelector selector = PictureSelector.create(dialog.getContext());
                PictureSelectionModel model = new PictureSelectionModel(selector, 1);

                //自定义文件选择UI
                model.setSelectorUIStyle(UIStyle.create(dialog.getContext()));
                model.setImageEngine(GlideEngine.getInstance());

                //自定义裁剪界面
                ImageCropEngine_daltaLio cropEngine = new ImageCropEngine_daltaLio();
                // The engine is created anew on each click and handed to this picker.
                model.setCropEngine(cropEngine);

                //自定义沙盒文件引擎（需满足SDK版本）
                MySandboxFileEngine sandboxFileEngine = new MySandboxFileEngine();
                // The picker takes the sandbox engine only on Android Q and later
                // (SdkVersionUtils.isQ()); only then does it mark the sandbox engine as used.
                model.setSandboxFileEngine(sandboxFileEngine);

                model.setInjectLayoutResourceListener(null);
                model.setSelectionMode(1);
                model.setLanguage(-1);
                model.isDisplayTimeAxis(true);
                model.isPageStrategy(true);
                model.isOriginalControl(false);
                model.isDisplayCamera(false);
                model.isOpenClickSound(false);
                model.isWithSelectVideoImage(false);
                model.isPreviewFullScreenMode(true);
                model.isPreviewImage(true);
                model.isPreviewZoomEffect(true);
                model.isMaxSelectEnabledMask(true);
                model.isFastSlidingSelect(false);
                // Direct return applies only in single selection mode, so the selection mode must
                // already be set before this line.
                model.isDirectReturnSingle(true);
                model.setMaxSelectNum(1);
                model.setRecyclerAnimationMode(-1);
                model.isGif(false);

                //选择结果回调
                model.forResult(dialog.new MeOnResultCallbackListener());
                break;
            }
        }
    }
}
