package app.days.listeners;

import android.view.View;

import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.PictureSelector.GlideEngine;
import com.dradetra.PictureSelector.ImageCropEngine_daltaLio;
import com.dradetra.PictureSelector.MySandboxFileEngine;
import com.dradetra.PictureSelector.UIStyle;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.utils.SdkVersionUtils;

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
                // p().
                PictureSelector selector = PictureSelector.a(dialog.getContext());
                PictureSelectionModel model = new PictureSelectionModel(selector, 1);

                //自定义文件选择UI
                PictureSelectionConfig.H0 = UIStyle.createSelectorStyle(dialog.getContext());
                model.d(GlideEngine.getInstance());

                //自定义裁剪界面
                ImageCropEngine_daltaLio cropEngine = new ImageCropEngine_daltaLio();
                // The engine was just created, so this test is always true and each click installs
                // a new crop engine into the static config.
                if (PictureSelectionConfig.F0 != cropEngine)
                {
                    PictureSelectionConfig.F0 = cropEngine;
                }

                //自定义沙盒文件引擎（需满足SDK版本）
                MySandboxFileEngine sandboxFileEngine = new MySandboxFileEngine();
                // Same as above: a fresh instance never equals the stored one, so the outcome
                // depends only on SdkVersionUtils.a(). A0 is set true only when the sandbox engine
                // is installed.
                if (SdkVersionUtils.a() && PictureSelectionConfig.G0 != sandboxFileEngine)
                {
                    PictureSelectionConfig.G0 = sandboxFileEngine;
                    model.a.A0 = true;
                }
                else
                {
                    model.a.A0 = false;
                }

                // These are static fields shared by every picker in the process, so they are reset
                // on each click rather than left from a previous use.
                PictureSelectionConfig.K0 = null;
                model.e(null);
                model.g(1);
                PictureSelectionConfig config = model.a;
                config.K = -1;
                config.C0 = true;
                config.j0 = true;
                config.B0 = false;
                config.L = false;
                config.U = false;
                model.c(false);
                config = model.a;
                config.S = true;
                config.P = true;
                model.b(true);
                config = model.a;
                config.l0 = true;
                config.D0 = false;
                // l is derived from s at this point: it is true only when s equals 1, so s must
                // already be set before this line.
                config.l = config.s == 1;
                model.f(1);
                config = model.a;
                config.m0 = -1;
                config.M = false;

                //选择结果回调
                model.a(dialog.new MeOnResultCallbackListener());
                break;
            }
        }
    }
}
