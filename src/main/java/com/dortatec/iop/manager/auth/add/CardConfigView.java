/*
 * View contract that receives the card configs for a park, possibly as null.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.base.mvp.BaseView;

import java.util.List;

public interface CardConfigView extends BaseView {

    void showCardConfigs(List<CardConfig> cardConfigs);

}
