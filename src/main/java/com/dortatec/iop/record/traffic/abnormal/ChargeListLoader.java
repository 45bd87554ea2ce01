/*
 * Names the paged-list base for charge records; subclasses supply the adapter and page requests.
 */
package com.dortatec.iop.record.traffic.abnormal;

import com.dortatec.iop.api.services.traffic.objects.ChargeListRecord;
import com.dortatec.iop.base.mvp.PageListView;

public abstract class ChargeListLoader extends PageListView.BasePageListView<ChargeListRecord> {
}
