package com.dortatec.iop.data;

import com.dortatec.iop.api.model.IncomeItem;

import java.util.List;

/** One month's pie: its offline (cash) and online pay types, the month, its label and the whole income in cents. */
public class IncomeData {
    public final List<IncomeItem.IncomeEntry> cashIncomes;
    public final List<IncomeItem.IncomeEntry> onlineIncomes;
    public final String date;
    public final String label;
    public final long totalIncome;

    public IncomeData(List<IncomeItem.IncomeEntry> cashIncomes, List<IncomeItem.IncomeEntry> onlineIncomes,
                      String date, String label) {
        this.cashIncomes = cashIncomes;
        this.onlineIncomes = onlineIncomes;
        this.date = date;
        this.label = label;
        long total = 0;
        for (IncomeItem.IncomeEntry entry : cashIncomes) total += entry.money;
        for (IncomeItem.IncomeEntry entry : onlineIncomes) total += entry.money;
        this.totalIncome = total;
    }
}
