package app.trip;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

public interface LocationTokenSource {
    SelnoNorLocationToken getToken();
    String getName();
}
