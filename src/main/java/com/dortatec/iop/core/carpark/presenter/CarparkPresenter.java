package com.dortatec.iop.core.carpark.presenter;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.core.carpark.view.CarparkListener;
import com.dortatec.iop.data.model.ParkItem;
import com.dortatec.iop.data.response.ParkListResult;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's parks as the current park selection does (ParkSelectionActivity): the parks stored at login,
 * the chosen one being the park saved under "select_all", else the first.
 */
public class CarparkPresenter {

    private final CarparkListener listener;

    public CarparkPresenter(CarparkListener listener) {
        this.listener = listener;
    }

    public void loadParkList() {
        List<User.ParkInfo> parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
        User.ParkInfo chosen = parks.isEmpty() ? null : ParkRepository.instance.selectPark("select_all", parks);
        ParkListResult<ParkItem> result = new ParkListResult<>();
        result.items = new ArrayList<>();
        for (User.ParkInfo park : parks) {
            ParkItem item = new ParkItem();
            item.id = park.getCode();
            item.name = park.getName();
            item.selected = park.equals(chosen);
            result.items.add(item);
        }
        listener.onDataLoaded(result);
    }
}
