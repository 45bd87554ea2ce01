package com.dortatec.iop.api.model;

import java.util.List;

/**
 * One month's income for the other version's pie screen, split into online and offline: each side's money
 * (in cents), its change on the month before (mom) and its pay types (details). IncomePresenter builds it.
 */
public class IncomeItem {
    /** The month, "yyyy-MM" (ChartLabelUtils.getLabel of its page). */
    public String date;
    /** The month as its page label shows it. */
    public String label;
    public Income online;
    public Income offline;

    public IncomeItem(String date, String label, Income online, Income offline) {
        this.date = date;
        this.label = label;
        this.online = online;
        this.offline = offline;
    }

    public static class Income {
        public long money;
        /** The change on the month before in percent, two decimals ("12.50"); "--" when that month had nothing. */
        public String mom;
        public List<IncomeEntry> details;

        public Income(long money, String mom, List<IncomeEntry> details) {
            this.money = money;
            this.mom = mom;
            this.details = details;
        }
    }

    /**
     * One pay type of a month: type ("wxpay", "alipay", "unionpay", "pwpay", "cash", "others"), money in cents and
     * its share of the month's whole income in percent, two decimals ("58.55").
     */
    public static class IncomeEntry {
        public final String type;
        public final long money;
        public final String percent;
        /** type and money under the names the pie view reads. */
        public final String channel;
        public final long amount;

        public IncomeEntry(String type, long money, String percent) {
            this.type = type;
            this.money = money;
            this.percent = percent;
            this.channel = type;
            this.amount = money;
        }
    }
}
