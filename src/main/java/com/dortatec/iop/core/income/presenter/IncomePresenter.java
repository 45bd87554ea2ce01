package com.dortatec.iop.core.income.presenter;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.model.IncomeItem;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.core.income.callback.IncomeCallback;
import com.dortatec.iop.utils.ChartLabelUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a month's income by pay type for the other version's pie, over the current call that makes it
 * (StatService.incomeByPayType, as the income statistics screen asks it: "day", grouped by pay_cid), for all the
 * user's parks (no park code). The month is asked, then the month before it, for the change on it (mom).
 * Pay types: cash (channel-1000001) and every pay type not named below are offline ("cash", "others"); WeChat
 * (channel-1, -2, -1000053), Alipay (channel-3), UnionPay (channel-5) and the wallet (channel-0) are online
 * ("wxpay", "alipay", "unionpay", "pwpay"). Each side lists all its types, in that order, with their money in
 * cents and their share of the month's whole income.
 */
public class IncomePresenter {

    private static final List<String> ONLINE = Arrays.asList("wxpay", "alipay", "unionpay", "pwpay");
    private static final List<String> OFFLINE = Arrays.asList("cash", "others");

    private final IncomeCallback callback;

    public IncomePresenter(IncomeCallback callback) {
        this.callback = callback;
    }

    /** date: the month, "yyyy-MM" (ChartLabelUtils.toRequestDate). */
    public void requestIncome(final String date) {
        Calendar month = Calendar.getInstance();
        try {
            month.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a month: " + date, e);
        }
        Calendar before = (Calendar) month.clone();
        before.add(Calendar.MONTH, -1);
        Observable.concat(load(month), load(before))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseHandler<DataResponse<IncomeByPayType>>() {
                    private Map<String, Long> current;

                    @Override
                    protected void onResponse(DataResponse<IncomeByPayType> response) {
                        Map<String, Long> byType = byType(response.getData());
                        if (current == null) {
                            current = byType;
                        } else {
                            callback.onIncomeLoaded(Collections.singletonList(item(date, current, byType)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /** The month's income by pay_cid, from its first to its last day. */
    private static Observable<DataResponse<IncomeByPayType>> load(Calendar month) {
        String day = new SimpleDateFormat("yyyy-MM-", Locale.US).format(month.getTime());
        String start = day + "01 00:00:00";
        String end = day + month.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59";
        return ServiceProvider.instance.create(StatService.class).incomeByPayType(null, start, end, StatService.DAY,
                StatService.BUSINESS_TYPE, new ArrayList<>(Collections.singletonList(StatService.INCOME_GROUP_BY_PAY_CID)));
    }

    /** Money in cents by type, every type present (0 when absent). */
    private static Map<String, Long> byType(IncomeByPayType data) {
        Map<String, Long> money = new LinkedHashMap<>();
        for (String type : ONLINE) money.put(type, 0L);
        for (String type : OFFLINE) money.put(type, 0L);
        if (data != null && data.getItems() != null) {
            for (IncomeByPayType.Item item : data.getItems()) {
                String type = type(item.getPayTypeId());
                money.put(type, money.get(type) + item.getPayAmount());
            }
        }
        return money;
    }

    private static String type(String payCid) {
        if (IncomeByPayType.CASH.equals(payCid)) return "cash";
        if (IncomeByPayType.WECHAT.equals(payCid) || IncomeByPayType.WECHAT_OFFICIAL_ACCOUNTS.equals(payCid)
                || IncomeByPayType.WECHAT_THIRD_PARTY.equals(payCid)) return "wxpay";
        if (IncomeByPayType.ALIPTY.equals(payCid)) return "alipay";
        if (IncomeByPayType.UNION_PAY.equals(payCid)) return "unionpay";
        if (IncomeByPayType.WALLET.equals(payCid)) return "pwpay";
        return "others";
    }

    private static IncomeItem item(String date, Map<String, Long> current, Map<String, Long> before) {
        long total = sum(current, ONLINE) + sum(current, OFFLINE);
        return new IncomeItem(date, ChartLabelUtils.formatLabel(date),
                side(current, before, ONLINE, total), side(current, before, OFFLINE, total));
    }

    private static IncomeItem.Income side(Map<String, Long> current, Map<String, Long> before, List<String> types, long total) {
        List<IncomeItem.IncomeEntry> details = new ArrayList<>();
        for (String type : types) {
            details.add(new IncomeItem.IncomeEntry(type, current.get(type), percent(current.get(type), total)));
        }
        long money = sum(current, types);
        long last = sum(before, types);
        return new IncomeItem.Income(money, last == 0 ? "--" : percent(money - last, last), details);
    }

    private static long sum(Map<String, Long> money, List<String> types) {
        long sum = 0;
        for (String type : types) sum += money.get(type);
        return sum;
    }

    /** part of whole in percent, cut to two decimals as the current pay-type table does; "0.00" of nothing. */
    private static String percent(long part, long whole) {
        if (whole == 0) return "0.00";
        return BigDecimal.valueOf(part * 100).divide(BigDecimal.valueOf(whole), 2, RoundingMode.DOWN).toPlainString();
    }
}
