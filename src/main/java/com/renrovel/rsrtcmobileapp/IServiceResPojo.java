/*
 * Single callback that hands a ServiceData object to its implementer.
 */
package com.renrovel.rsrtcmobileapp;

import com.renrovel.rsrtcmobileapp.Service.ServiceData;

public interface   IServiceResPojo {
            void OnServicePojoReturn(ServiceData servicePojo);
}
