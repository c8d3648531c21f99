/*
 * Wraps a list of route services and supplies the values for three filters: service id, bus type
 * and arrival day. The getUnique methods give each filter's distinct, sorted keys from the wrapped
 * list. The filtered methods keep the services from a given list whose field matches any chosen
 * key, ignoring case. Since the filters take the list to filter as a parameter, the output of one
 * can be fed into the next to combine filters.
 */
package com.renrovel.rsrtcmobileapp.Service;

import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceData {

    /**
     * The constructor and setmList store the caller's list directly, and all key methods read the
     * current one.
     */
    private List<ServiceRes> mList = new ArrayList<>();

    public ServiceData(List<ServiceRes> mList) {
        this.mList = mList;
    }

    public List<ServiceRes> getAllservices() {
        return mList;
    }

    /**
     * Duplicates are skipped with a linear contains check, and the result is sorted as Strings.
     * For example, ids "20", "3", "100" come out as "100", "20", "3".
     */
    public List<String> getUniqueServKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes service : mList) {
            boolean exist = list.contains(service.getServiceId());
            if (!exist) {
                list.add(service.getServiceId());
            }
        }

        Collections.sort(list);
        return list;
    }


    public List<String> getUniqueBusTypeKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes service : mList) {
            boolean exist = list.contains(service.getBusType());
            if (!exist) {
                list.add(service.getBusType());
            }
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Despite the name, the keys come from getArrivalDay.
     */
    public List<String> getUniqueDurationKeys() {
        List<String> list = new ArrayList<>();
        for (ServiceRes service : mList) {
            boolean exist = list.contains(service.getArrivalDay());
            if (!exist) {
                list.add(service.getArrivalDay());
            }
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Filters the list passed in, not the wrapped one, keeping its order. Empty keys give an empty
     * result. A service that matches two keys, such as "ac" and "AC", is added once per matching
     * key.
     */
    public List<ServiceRes> getServFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes service : serviceResList) {
            for (String key : keys) {
                if (service.getServiceId().equalsIgnoreCase(key)) {
                    list.add(service);
                }
            }
        }

        return list;
    }

    /**
     * Same nested match as getServFiltered, on bus type.
     */
    public List<ServiceRes> getBusTypeFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes service : serviceResList) {
            for (String key : keys) {
                if (service.getBusType().equalsIgnoreCase(key)) {
                    list.add(service);
                }
            }
        }

        return list;
    }

    /**
     * Same nested match, on arrival day, so the keys from getUniqueDurationKeys fit here.
     */
    public List<ServiceRes> getDurationFiltered(List<String> keys, List<ServiceRes> serviceResList) {
        List<ServiceRes> list = new ArrayList<>();

        for (ServiceRes service : serviceResList) {
            for (String key : keys) {
                if (service.getArrivalDay().equalsIgnoreCase(key)) {
                    list.add(service);
                }
            }
        }

        return list;
    }


    /**
     * Replaces the wrapped list, so later getUnique calls and getAllservices use the new one.
     */
    public void setmList(List<ServiceRes> mList) {
        this.mList = mList;
    }

}
