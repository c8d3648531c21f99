package com.renrovel.rsrtcmobileapp.Service;

import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one service list and builds distinct filter keys and filtered sublists from it.
 */
public class ServiceData {

    private List<ServiceRes> mList = new ArrayList<>();

    /**
     * Keeps the given list reference without copying it.
     */
    public ServiceData(List<ServiceRes> mList) {
        this.mList = mList;
    }

    public List<ServiceRes> getAllservices() {
        return mList;
    }

    /**
     * Distinct service ids, sorted as strings. contains is a linear scan, so the cost grows with
     * the square of the list size. A null id makes the sort throw.
     */
    public List<String> getUniqueServKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes falcon : mList) {
            boolean exist = list.contains(falcon.getServiceId());
            if (!exist) {
                list.add(falcon.getServiceId());
            }
        }

        Collections.sort(list);
        return list;
    }


    public List<String> getUniqueGenreKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes falcon : mList) {
            boolean exist = list.contains(falcon.getBusType());
            if (!exist) {
                list.add(falcon.getBusType());
            }
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Distinct arrival days, sorted as text, so "10" comes before "2".
     */
    public List<String> getUniqueDurationKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes falcon : mList) {
            boolean exist = list.contains(falcon.getArrivalDay());
            if (!exist) {
                list.add(falcon.getArrivalDay());
            }
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Keeps rows whose id equals any key, ignoring case, in serviceResList order. An empty keys
     * list gives an empty result. A row matching two keys, such as "a" and "A", is added twice.
     */
    public List<ServiceRes> getServFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes falcon : serviceResList) {
            for (String key : keys) {
                if (falcon.getServiceId().equalsIgnoreCase(key)) {
                    list.add(falcon);
                }
            }
        }

        return list;
    }

    public List<ServiceRes> getGenreFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes falcon : serviceResList) {
            for (String key : keys) {
                if (falcon.getBusType().equalsIgnoreCase(key)) {
                    list.add(falcon);
                }
            }
        }

        return list;
    }

    public List<ServiceRes> getDurationFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes falcon : serviceResList) {
            for (String key : keys) {
                if (falcon.getArrivalDay().equalsIgnoreCase(key)) {
                    list.add(falcon);
                }
            }
        }

        return list;
    }


    public void setmList(List<ServiceRes> mList) {
        this.mList = mList;
    }

}
