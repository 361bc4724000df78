package app.listeners

import android.view.View

import androidx.appcompat.app.AlertDialog

import app.dispatch.FocusTimeClickListener
import app.home.ui.UiTaskRunner

import com.dradetra.Days.activity.DayAddActivityPermissionListener
import com.dradetra.Days.activity.DayDetailActivity
import com.dradetra.Days.activity.DayEditActivityPermissionListener
import com.dradetra.Days.activity.DayLabelActivity
import com.dradetra.Days.activity.DayRecordAddActivity
import com.dradetra.Days.activity.DayRecordEditActivity
import com.dradetra.HabitFormation.activity.EmojiManageActivity
import com.dradetra.HabitFormation.activity.HabitDetailActivity
import com.dradetra.HabitFormation.activity.HabitEditActivity
import com.dradetra.HabitFormation.activity.HabitSetActivity
import com.dradetra.HabitFormation.activity.HabitStoreActivity
import com.dradetra.HabitFormation.entity.Habit
import com.dradetra.Home.activity.EventLineActivity
import com.dradetra.Home.activity.LicenseActivity
import com.dradetra.Home.activity.PrivacyAgreementActivity
import com.dradetra.Home.activity.UserAgreementActivity
import com.dradetra.PictureSelector.GlideEngine
import com.dradetra.PictureSelector.UIStyle
import com.dradetra.Schedule.activity.SchedulePastActivity
import com.dradetra.Schedule.dialog.Dialog_Schedule_add
import com.dradetra.Schedule.entity.Schedule_Parent
import com.dradetra.Schedule.fragment.Schedule_display_Fragment
import com.dradetra.Tomato.CenterDialog_SeekBar
import com.dradetra.Tomato.activity.TomatoStatisticsActivity
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus
import com.dradetra.Tomato.dialog.Tomato_dialog_lock
import com.dradetra.Tomato.dialog.Tomato_dialog_relate
import com.dradetra.Tomato.manager.RelateManager
import com.dradetra.Tomato.viewHolder.VH_whiteNoise
import com.dradetra.Util.Utils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.lxj.xpopup.XPopup


/**
 * 按 kind 分发点击事件，target 为对应构造传入的对象。
 */
class ClickDispatcher private constructor(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    // ===== 构造 0 =====================================================================
    constructor(loadMoreModule: BaseLoadMoreModule) : this(0, loadMoreModule)
    // ===== 构造 4 =====================================================================
    constructor(t: DayAddActivityPermissionListener) : this(4, t)
    // ===== 构造 5 =====================================================================
    constructor(t: DayDetailActivity) : this(5, t)
    // ===== 构造 6 =====================================================================
    constructor(t: DayEditActivityPermissionListener) : this(6, t)
    // ===== 构造 7 =====================================================================
    constructor(t: DayLabelActivity.DayLabelRVAdapter.VH_dayLabel) : this(7, t)
    // ===== 构造 8 =====================================================================
    constructor(t: DayRecordAddActivity.GridImageAdapter) : this(8, t)
    // ===== 构造 9 =====================================================================
    constructor(t: DayRecordEditActivity.GridImageAdapter) : this(9, t)
    // ===== 构造 10 =====================================================================
    constructor(t: AlertDialog) : this(10, t)
    // ===== 构造 11 =====================================================================
    constructor(t: HabitDetailActivity) : this(11, t)
    // ===== 构造 12 =====================================================================
    constructor(t: HabitEditActivity) : this(12, t)
    // ===== 构造 13 =====================================================================
    constructor(t: HabitSetActivity) : this(13, t)
    // ===== 构造 14 =====================================================================
    constructor(t: HabitStoreActivity) : this(14, t)
    // ===== 构造 15 =====================================================================
    constructor(t: EventLineActivity) : this(15, t)
    // ===== 构造 16 =====================================================================
    constructor(t: LicenseActivity) : this(16, t)
    // ===== 构造 17 =====================================================================
    constructor(t: PrivacyAgreementActivity) : this(17, t)
    // ===== 构造 18 =====================================================================
    constructor(t: UserAgreementActivity) : this(18, t)
    // ===== 构造 19 =====================================================================
    constructor(t: SchedulePastActivity) : this(19, t)
    // ===== 构造 20 =====================================================================
    constructor(t: Dialog_Schedule_add) : this(20, t)
    // ===== 构造 21 =====================================================================
    constructor(t: Schedule_display_Fragment) : this(21, t)
    // ===== 构造 22 =====================================================================
    constructor(t: TomatoStatisticsActivity) : this(22, t)
    // ===== 构造 23 =====================================================================
    constructor(t: Tomato_dialog_commonFocus.CommonFocusRVAdapter) : this(23, t)
    // ===== 构造 24 =====================================================================
    constructor(t: Tomato_dialog_lock) : this(24, t)
    // ===== 构造 25 =====================================================================
    constructor(t: Tomato_dialog_relate) : this(25, t)
    // ===== 构造 26 =====================================================================
    constructor(t: VH_whiteNoise) : this(26, t)
    // ===== 构造 27 =====================================================================
    constructor(t: Habit) : this(27, t)
    // ===== 构造 28 =====================================================================
    constructor(t: Schedule_Parent) : this(28, t)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Fail 或 Complete 状态下调用 loadMoreToLoading()
                val loadMoreModule = target as BaseLoadMoreModule
                when (loadMoreModule.loadMoreStatus) {
                    LoadMoreStatus.Fail -> loadMoreModule.loadMoreToLoading()
                    LoadMoreStatus.Complete -> loadMoreModule.loadMoreToLoading()
                    else -> {}
                }
            }
            4 -> {
                // DayAddActivity 权限设置跳转
                val componentActivity = (target as DayAddActivityPermissionListener).activity
                XXPermissions.startPermissionActivity(
                    componentActivity,
                    listOf(*Permission.Group.CALENDAR),
                    1025
                )
            }
            5 -> {
                // DayDetailActivity 关闭页面
                val dayDetailActivity = target as DayDetailActivity
                val flag: Int = DayDetailActivity.NO_VALUE
                dayDetailActivity.finish()
            }
            6 -> {
                // DayEditActivity 权限设置跳转
                val componentActivity = (target as DayEditActivityPermissionListener).activity
                XXPermissions.startPermissionActivity(
                    componentActivity,
                    listOf(*Permission.Group.CALENDAR),
                    1025
                )
            }
            7 -> {
                // DayLabel 列表项点击
                (target as DayLabelActivity.DayLabelRVAdapter.VH_dayLabel).clickCallback.onClicked()
            }
            8 -> {
                // DayRecordAddActivity 选择图片
                val gridImageAdapter = target as DayRecordAddActivity.GridImageAdapter
                val pictureSelector = PictureSelector.create(gridImageAdapter.context)
                val selector = PictureSelectionModel(pictureSelector, 1)
                selector.setSelectorUIStyle(UIStyle.create(gridImageAdapter.context))
                selector.setImageEngine(GlideEngine.getInstance())
                selector.setInjectLayoutResourceListener(null)
                selector.setSelectionMode(2)
                selector.setLanguage(-1)
                selector.isDisplayTimeAxis(true)
                selector.isPageStrategy(true)
                selector.isOriginalControl(false)
                selector.isDisplayCamera(false)
                selector.isOpenClickSound(false)
                selector.isWithSelectVideoImage(false)
                selector.isPreviewFullScreenMode(true)
                selector.isPreviewImage(true)
                selector.isPreviewZoomEffect(true)
                selector.isMaxSelectEnabledMask(true)
                selector.setMaxSelectNum(9 - gridImageAdapter.selectedPaths.size)
                selector.setRecyclerAnimationMode(-1)
                selector.isGif(false)
                selector.forResult(gridImageAdapter.MeOnResultCallbackListener(null))
            }
            9 -> {
                // DayRecordEditActivity 选择图片
                val gridImageAdapter = target as DayRecordEditActivity.GridImageAdapter
                val pictureSelector = PictureSelector.create(gridImageAdapter.context)
                val selector = PictureSelectionModel(pictureSelector, 1)
                selector.setSelectorUIStyle(UIStyle.create(gridImageAdapter.context))
                selector.setImageEngine(GlideEngine.getInstance())
                selector.setInjectLayoutResourceListener(null)
                selector.setSelectionMode(2)
                selector.setLanguage(-1)
                selector.isDisplayTimeAxis(true)
                selector.isPageStrategy(true)
                selector.isOriginalControl(false)
                selector.isDisplayCamera(false)
                selector.isOpenClickSound(false)
                selector.isWithSelectVideoImage(false)
                selector.isPreviewFullScreenMode(true)
                selector.isPreviewImage(true)
                selector.isPreviewZoomEffect(true)
                selector.isMaxSelectEnabledMask(true)
                selector.setMaxSelectNum(9 - gridImageAdapter.selectedPaths.size)
                selector.setRecyclerAnimationMode(-1)
                selector.isGif(false)
                selector.forResult(gridImageAdapter.MeOnResultCallbackListener(null))
            }
            10 -> {
                // AlertDialog 关闭
                val alertDialog = target as AlertDialog
                val id: Int = EmojiManageActivity.DEFAULT_ID
                alertDialog.dismiss()
            }
            11 -> {
                // HabitDetailActivity 关闭
                val habitDetailActivity = target as HabitDetailActivity
                val flag: Int = HabitDetailActivity.defaultFlag
                habitDetailActivity.finish()
            }
            12 -> {
                // HabitEditActivity 关闭
                val habitEditActivity = target as HabitEditActivity
                val flag: Int = HabitEditActivity.defaultFlag
                habitEditActivity.finish()
            }
            13 -> {
                // HabitSetActivity 关闭
                val habitSetActivity = target as HabitSetActivity
                val flag: Int = HabitSetActivity.DEFAULT_TAB_INDEX
                habitSetActivity.finish()
            }
            14 -> {
                // HabitStoreActivity 关闭
                val habitStoreActivity = target as HabitStoreActivity
                val flag: Int = HabitStoreActivity.DEFAULT_TAB_INDEX
                habitStoreActivity.finish()
            }
            15 -> {
                // EventLineActivity 关闭
                val eventLineActivity = target as EventLineActivity
                val flag: Int = EventLineActivity.defaultFlag
                eventLineActivity.finish()
            }
            16 -> {
                // LicenseActivity 关闭
                val licenseActivity = target as LicenseActivity
                val flag: Int = LicenseActivity.defaultFlag
                licenseActivity.finish()
            }
            17 -> {
                // PrivacyAgreementActivity 关闭
                val privacyAgreementActivity = target as PrivacyAgreementActivity
                val flag: Int = PrivacyAgreementActivity.defaultFlag
                privacyAgreementActivity.finish()
            }
            18 -> {
                // UserAgreementActivity 关闭
                val userAgreementActivity = target as UserAgreementActivity
                val flag: Int = UserAgreementActivity.defaultFlag
                userAgreementActivity.finish()
            }
            19 -> {
                // SchedulePastActivity 关闭
                val schedulePastActivity = target as SchedulePastActivity
                val index: Int = SchedulePastActivity.DEFAULT_INDEX
                schedulePastActivity.finish()
            }
            20 -> {
                // Schedule添加对话框 无日期：清空截止日期
                val dialogScheduleAdd = target as Dialog_Schedule_add
                dialogScheduleAdd.schedule.deadline = null
                dialogScheduleAdd.dateButton.setSelected(false)
                dialogScheduleAdd.dayText.setSelected(false)
                dialogScheduleAdd.dayText.setText("日期")
            }
            21 -> {
                // 打开添加日程对话框
                val scheduleDisplayFragment = target as Schedule_display_Fragment
                val mode: Int = Schedule_display_Fragment.MODE_DEFAULT
                if (Utils.isFastClick()) {
                    if (scheduleDisplayFragment.mode == 1) {
                        val builder = XPopup.Builder(scheduleDisplayFragment.requireContext())
                        val popupView = Dialog_Schedule_add(
                            scheduleDisplayFragment.requireContext(),
                            scheduleDisplayFragment.childFragmentManager,
                            scheduleDisplayFragment.loadArg
                        )
                        builder.asCustom(popupView)
                        popupView.show()
                    } else {
                        val builder = XPopup.Builder(scheduleDisplayFragment.requireContext())
                        Dialog_Schedule_add(
                            scheduleDisplayFragment.requireContext(), scheduleDisplayFragment.childFragmentManager
                        )
                            .also { builder.asCustom(it) }
                            .show()
                    }
                }
            }
            22 -> {
                // TomatoStatisticsActivity 关闭
                val tomatoStatisticsActivity = target as TomatoStatisticsActivity
                val flag: Int = TomatoStatisticsActivity.FLAG_NONE
                tomatoStatisticsActivity.finish()
            }
            23 -> {
                // 弹出新增常用星光时间的滑动条对话框
                val commonFocusRVAdapter = target as Tomato_dialog_commonFocus.CommonFocusRVAdapter
                val centerDialog_SeekBar = CenterDialog_SeekBar(commonFocusRVAdapter.context)
                centerDialog_SeekBar.titleView.setText("新增常用星光时间")
                centerDialog_SeekBar.setMinValue(5)
                centerDialog_SeekBar.setMaxValue(180)
                centerDialog_SeekBar.setProgress(
                    commonFocusRVAdapter.outer.preferences.getInt("FocusTime", 25)
                )
                centerDialog_SeekBar.confirmListener = FocusTimeClickListener(
                    commonFocusRVAdapter, centerDialog_SeekBar, v
                )
                centerDialog_SeekBar.dialog.show()
            }
            24 -> {
                // Tomato锁定对话框：向 handler 投递任务
                val tomatoDialogLock = target as Tomato_dialog_lock
                tomatoDialogLock.handler.post(UiTaskRunner(tomatoDialogLock))
            }
            25 -> {
                // Tomato关联对话框 关闭
                val tomatoDialogRelate = target as Tomato_dialog_relate
                val flag: Int = Tomato_dialog_relate.FLAG_NONE
                tomatoDialogRelate.dismiss()
            }
            26 -> {
                // 触发 btn_icon 的点击
                val vH_whiteNoise = target as VH_whiteNoise
                vH_whiteNoise.btn_icon.performClick()
            }
            27 -> {
                // 关联 Habit
                val habit = target as Habit
                RelateManager.getInstance().setRelate(2, habit.createTime)
            }
            28 -> {
                // 关联 Schedule
                val schedule = target as Schedule_Parent
                RelateManager.getInstance().setRelate(1, schedule.createTime)
            }
        }
    }
}
