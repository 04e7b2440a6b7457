/*
 * Renders a sign-in calendar list in which each ActivitySignInBean row gets the layout and bind
 * method chosen by its itemType. The host must call setActivityDetail and setRuleInfo before
 * binding past, today or future rows, because those binders read both lateinit fields. The detail
 * supplies signed dates, streak and total counts, today's status and the current period bounds.
 * The rule supplies the daily reward and the streak reward list, which findAwardBySignDays
 * searches by exact day count. The binders choose the icon or reward text, and set actionType 1 on
 * an unsigned today row and 2 on a past day that can be made up.
 */
package app.me.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.address.DateUtils2
import app.common.ScreenUtils2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.me.R
import ui.TextStyler
import java.util.Calendar
import java.util.Date

/**
 *@description 签到adapter
 */
class ActivitySignInAdapter : BaseMultiItemQuickAdapter<ActivitySignInBean, XYBaseViewHolder>(null) {
    /**
     * Reward rules: daily award, streak award list and make-up limits. It is lateinit, so reading
     * it before setRuleInfo throws UninitializedPropertyAccessException.
     */
    private lateinit var ruleInfo: ActivitySignInRuleBean.RuleInfoBean
    /**
     * The user's progress: signed dates per cycle, streak and total days, today's status and
     * current period bounds. The same lateinit rule applies, through setActivityDetail.
     */
    private lateinit var activityDetail: ActivityDetail
    /**
     * Dispatches on itemType to the matching binder; unknown types keep only the date label set on
     * the next line.
     */
    override fun convert(holder: XYBaseViewHolder, item: ActivitySignInBean) {
        // Every row first gets its month-day label; the today and not-started binders may
        // overwrite it.
        holder.getTextView(R.id.tv_date).setText(DateUtils2.formatMonthDay(item.date))
        when (item.itemType) {
            TYPE_SIGN_ALREADY -> convertNotStarted(holder, item)
            TYPE_NOT_STARTED -> convertNotStarted(holder, item)
            TYPE_SIGN_IN_PAST -> convertPast(holder, item)
            TYPE_TODAY_SIGN_IN ->                 //today
                convertToday(holder, item)
            TYPE_FUTURE_UNSIGNED -> convertUnsigned(holder, item)
            else -> {}
        }
    }

    /**
     * Only relabels the date. If the item's date formatted by formatDateYmd equals today's, it
     * shows the today string; otherwise it writes the same month-day text that convert already
     * set.
     */
    fun convertNotStarted(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        val date = item.date
        helper.getTextView(R.id.tv_date).setText(
            if (TextUtils.equals(
                    DateUtils2.formatDateYmd(date),
                    DateUtils2.formatDateYmd(Date(System.currentTimeMillis()))
                )
            ) helper.getContext().getString(R.string.today) else DateUtils2.formatMonthDay(date)
        )
    }

    /**
     * Picks the icon for a day before today. It is signed if the day's yyyy-MM-dd string appears
     * in any cycle's signDateList, make-up if every rule check passes, and missed otherwise.
     */
    fun convertPast(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        val signedIn = activityDetail
        var isSignIn = false
        //是否已经签到
        val cycleList = signedIn.cycleList
        // Null cycle or date lists count as no signatures, so the day falls through to the make-up
        // checks.
        if (cycleList != null) {
            for (cycleListBean in cycleList) {
                val signDateList = cycleListBean.signDateList
                if (signDateList != null) {
                    for (date in signDateList) {
                        if (TextUtils.equals(date, DateUtils2.formatDate(item.date, "yyyy-MM-dd"))) {
                            isSignIn = true
                        }
                    }
                }
            }
        }

        if (isSignIn) {
            //已签到
            helper.setImgViewResource(R.id.iv_img, R.drawable.ic_past_signed_in)
        } else {
            //未签到
            //需要判断 是否支持补签
            val ruleInfoBean = ruleInfo
            // Make-up needs the day to lie strictly between the current period's start and end,
            // make-up to be open, quota to be left, and the day to be within the allowed range.
            // Example: perDayIntegralRepairMaxCount 3 and repairSignNum 3 leave 0, so the missed
            // icon shows.
            if (item.date.time > DateUtils2.parseTimeMillis(signedIn.currentStartDate) && item.date.time < DateUtils2.parseTimeMillis(
                    signedIn.currentEndDate
                )
                && ruleInfoBean.repairSignOpen == 1
                && ruleInfoBean.perDayIntegralRepairMaxCount - signedIn.repairSignNum > 0
                && DateUtils2.daysBetween(item.date, Calendar.getInstance().time) <= ruleInfoBean.repairSignRangeDays
            ) {
                // Marks the row as a make-up target; rows failing the checks keep whatever
                // actionType the bean already had.
                item.actionType = 2
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_supplementary_sign_in)
            } else {
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_missing_sign_in)
            }
        }
    }

    /**
     * 今日条目：未签到时展示签到奖励，已签到时展示已签到状态
     */
    fun convertToday(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        //label
        helper.getTextView(R.id.tv_date).setText(context.getString(R.string.today))
        // The main reward circle. Its size, text, colour and background are reset on every bind so
        // a recycled view never keeps a previous row's reward styling.
        val awardText = helper.getTextView(R.id.tv_sign_in_title)
        //多期
        val multipleAwardText = helper.getTextView(R.id.tv_multiple_rewards)
        // Layout params are changed in place; a 30dp square is the default for the plain sign
        // label.
        var lp = awardText.layoutParams
        lp.width = ScreenUtils2.dp2px(awardText.context, 30f).toInt()
        lp.height = ScreenUtils2.dp2px(awardText.context, 30f).toInt()
        awardText.setText(awardText.context.getString(R.string.string_sign))
        TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.color_today_sign_in))
        awardText.background = ContextCompat.getDrawable(awardText.context, R.drawable.shape_oval_white)
        // Cleared up front because the secondary text is written only when a streak milestone
        // matches.
        multipleAwardText.setText("")
        val signInBean = activityDetail
        val currentSign = signInBean.currentSign//当天是否签到(1是,0否)
        // 0 means today is not signed: the row becomes the sign-in target (actionType 1) and shows
        // what signing would earn. Any other value shows the signed-in image instead.
        if (currentSign == 0) {
            item.actionType = 1
            val ruleInfoBean = ruleInfo
            //连签和今日签到不冲突
            if (ruleInfoBean.perSignAward == 1) {
                //今日签到奖励
                when (ruleInfoBean.perSignAwardType) {
                    // Cases: 1 is points with its count, 2 is a draw, 3 a voucher, 4 a purchase
                    // offer, 5 coins. Types 4 and 5 drop the oval and use white text; other types
                    // keep the plain sign label.
                    1 -> {
                        //积分
                        awardText.setText(
                            awardText.context
                                .getString(R.string.add_score, ruleInfoBean.perSignIntegralCount)
                        )
                    }
                    2 -> awardText.setText(awardText.context.getString(R.string.luck_draw))
                    3 -> {
                        //优惠券
                        awardText.setText(awardText.context.getString(R.string.voucher))
                    }
                    4 -> {
                        lp = awardText.layoutParams
                        lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                        // The second assignment wins, so the width ends at 40dp and the height
                        // stays at the 30dp set above.
                        lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                        awardText.setText(awardText.context.getString(R.string.preferential_purchase))
                        TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.white))
                        awardText.background = null
                    }
                    5 -> {
                        //金币
                        lp = awardText.layoutParams
                        lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                        lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                        awardText.text = awardText.context.getString(R.string.coin_num_format, ruleInfoBean.perSignCoinCount)
                        TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.white))
                        awardText.background = null
                    }
                    else -> {
                    }
                }
            }
            // Checked independently of the daily reward, so both may show on the same row.
            if (ruleInfoBean.continueSignAward == 1) {
                //连签奖励
                var statusBean: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? = null
                // Signing today raises the count by one, so the award for the next count is looked
                // up: continuityDays when continueSignType is 1, cumulativeDays otherwise.
                // Example: continuityDays 6 searches signDays 7; with no entry of exactly 7 the
                // result is null and nothing extra shows.
                statusBean = if (ruleInfoBean.continueSignType == 1) {

                    //开启连续签到奖励 连签
                    findAwardBySignDays(signInBean.continuityDays + 1)
                } else {

                    //累计签到奖励
                    findAwardBySignDays(signInBean.cumulativeDays + 1)
                }
                if (statusBean != null) {
                    //如果同时开启每日签到奖励(单期奖励)
                    //展示单期和多期 ； 否则 只展示 多期
                    val showSame = ruleInfoBean.perSignAward == 0
                    when (statusBean.awardType) {
                        1 ->                                 //积分
                            if (showSame) {
                                awardText.setText(
                                    context.getString(R.string.add_score, statusBean.awardIntegralCount)
                                )
                            } else {
                                multipleAwardText.setText(context.getString(R.string.add_score, statusBean.awardIntegralCount))
                            }
                        2 -> if (showSame) {
                            awardText.setText(context.getString(R.string.luck_draw))
                        } else {
                            multipleAwardText.setText(context.getString(R.string.luck_draw))
                        }
                        3 -> {
                            if (showSame) awardText.setText(context.getString(R.string.voucher)) else multipleAwardText.setText(
                                context
                                    .getString(R.string.voucher)
                            )
                        }
                        4 -> {
                            if (showSame) {
                                lp = awardText.layoutParams
                                lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                                lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                                awardText.setText(context.getString(R.string.preferential_purchase))
                                TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.white))
                                awardText.background = null
                            } else {
                                multipleAwardText.setText(
                                    context
                                        .getString(R.string.preferential_purchase)
                                )
                            }
                        }
                        5 -> if (showSame) {
                            lp = awardText.layoutParams
                            lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                            lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                            awardText.text = context.getString(R.string.coin_num, statusBean.awardCoinCount)
                            TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.white))
                            awardText.background = null
                        } else {
                            multipleAwardText.setText(
                                context
                                    .getString(R.string.coin_num, statusBean.awardCoinCount)
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        } else {
            // Already signed: both texts are cleared and the signed image replaces the oval
            // background; actionType is left unchanged.
            multipleAwardText.setText("")
            awardText.text = ""
            awardText.background = ContextCompat.getDrawable(awardText.context, R.drawable.ic_activity_signed_in)
        }
    }

    /**
     * 未来条目：展示该日签到可获得的奖励
     */
    fun convertUnsigned(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        // Future day: resets the circle to the unsigned look, then shows the daily reward and any
        // streak milestone this day would reach.
        val multipleAwardText = helper.getTextView(R.id.tv_multiple_rewards)
        val awardText = helper.getTextView(R.id.tv_sign_in_title)
        awardText.setText(awardText.context.getString(R.string.string_sign))
        TextStyler.setTextColor(awardText, ContextCompat.getColor(awardText.context, R.color.color_unsigned))
        awardText.background = ContextCompat.getDrawable(awardText.context, R.drawable.shape_oval_unsigned)
        var lp = awardText.layoutParams
        // Width is reset to 30dp so a recycled row does not keep 40dp from a type 4 or 5 reward.
        lp.width = ScreenUtils2.dp2px(awardText.context, 30f).toInt()
        multipleAwardText.setText("")
        val signedIn = activityDetail
        val ruleInfoBean = ruleInfo
        if (ruleInfoBean.perSignAward == 1) {
            //未来签到
            when (ruleInfoBean.perSignAwardType) {
                1 -> awardText.setText(awardText.context.getString(R.string.add_score, ruleInfoBean.perSignIntegralCount))
                2 -> awardText.setText(awardText.context.getString(R.string.luck_draw))
                3 -> awardText.setText(awardText.context.getString(R.string.voucher))
                // Unlike the today row, types 4 and 5 here keep the unsigned text colour set
                // above.
                4 -> {
                    lp = awardText.layoutParams
                    lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                    lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                    awardText.setText(awardText.context.getString(R.string.preferential_purchase))
                    awardText.background = null
                }
                5 -> {
                    //金币
                    lp = awardText.layoutParams
                    lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                    lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                    awardText.text = awardText.context.getString(R.string.coin_num_format, ruleInfoBean.perSignCoinCount)
                    awardText.background = null
                }
                else -> {
                }
            }
        }
        if (ruleInfoBean.continueSignAward == 1) {
            //开启连续签到奖励
            //计算未来签到奖励 奖励类型和内容
            var statusBean: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? = null
            //这个条目 签到几次
            val daysBetween = DateUtils2.daysBetween(Calendar.getInstance().time, item.date)
            // Counts the signings this day would complete: the current count, plus the gap to this
            // day, plus one more if today is still unsigned. Example: continuityDays 3 and a gap
            // of 2 give 5 when today is signed and 6 when not. A reward shows only if an entry has
            // exactly that signDays.
            statusBean = if (ruleInfoBean.continueSignType == 1) {
                //开启连续签到奖励 连签
                findAwardBySignDays(signedIn.continuityDays + daysBetween + if (signedIn.currentSign == 1) 0 else 1)
            } else {
                //累计签到奖励
                findAwardBySignDays(signedIn.cumulativeDays + daysBetween + if (signedIn.currentSign == 1) 0 else 1)
            }
            if (statusBean != null) {
                val showSame = ruleInfoBean.perSignAward == 0
                when (statusBean.awardType) {
                    1 ->                             //积分
                        if (showSame) {
                            awardText.setText(
                                context
                                    .getString(R.string.add_score, statusBean.awardIntegralCount)
                            )
                        } else {
                            multipleAwardText.setText(
                                context
                                    .getString(R.string.add_score, statusBean.awardIntegralCount)
                            )
                        }
                    2 -> if (showSame) {
                        awardText.setText(context.getString(R.string.luck_draw))
                    } else {
                        multipleAwardText.setText(context.getString(R.string.luck_draw))
                    }
                    3 -> {
                        if (showSame) awardText.setText(context.getString(R.string.voucher)) else multipleAwardText.setText(
                            context
                                .getString(R.string.voucher)
                        )
                    }
                    4 -> {
                        val content = context.getString(R.string.preferential_purchase)
                        if (showSame) {
                            lp = awardText.layoutParams
                            lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                            lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                            awardText.text = content
                            awardText.background = null
                        } else {
                            multipleAwardText.text = content
                        }
                    }
                    5 -> if (showSame) {
                        lp = awardText.layoutParams
                        lp.width = ScreenUtils2.dp2px(awardText.context, 50f).toInt()
                        lp.width = ScreenUtils2.dp2px(awardText.context, 40f).toInt()
                        awardText.text = context.getString(R.string.coin_num_format, statusBean.awardCoinCount)
                        awardText.background = null
                    } else {
                        multipleAwardText.text = context.getString(R.string.coin_num, statusBean.awardCoinCount)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 寻找多期奖励
     *
     * @param continuityDays
     * @return
     */
    fun findAwardBySignDays(continuityDays: Int): ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? {
        // Returns the first list entry whose signDays equals the count exactly. A null list or no
        // exact match yields null, so days between milestones show no streak reward.
        val continueSignAwardListBeans = ruleInfo.continueSignAwardList
        if (continueSignAwardListBeans != null) {
            for (bean in continueSignAwardListBeans) {
                if (continuityDays == bean.signDays) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Must run before any past, today or future row is bound. It triggers no rebind, so a later
     * call affects only rows bound afterwards.
     */
    fun setActivityDetail(activityDetail: ActivityDetail) {
        this.activityDetail = activityDetail
    }

    /**
     * Same ordering rule as setActivityDetail, applied to the reward rules.
     */
    fun setRuleInfo(ruleInfo: ActivitySignInRuleBean.RuleInfoBean) {
        this.ruleInfo = ruleInfo
    }

    /**
     * The itemType values carried by each bean; each selects the layout registered in init and the
     * binder in convert.
     */
    companion object  {
        const val TYPE_NOT_STARTED = 0
        const val TYPE_SIGN_IN_PAST = 1
        const val TYPE_TODAY_SIGN_IN = 2
        const val TYPE_FUTURE_UNSIGNED = 3
        const val TYPE_SIGN_ALREADY = 4
    }

    /**
     * 构造方法
     */
    init {
        addItemType(TYPE_NOT_STARTED, R.layout.list_item_sign_in_not_started)
        addItemType(TYPE_SIGN_IN_PAST, R.layout.list_item_sign_in_past)
        addItemType(TYPE_TODAY_SIGN_IN, R.layout.list_item_today_sign_in)
        addItemType(TYPE_FUTURE_UNSIGNED, R.layout.list_item_future_unsigned)
        // TYPE_SIGN_ALREADY reuses the not-started layout and, in convert, the same binder, so
        // both types look alike.
        addItemType(TYPE_SIGN_ALREADY, R.layout.list_item_sign_in_not_started)
    }
}
