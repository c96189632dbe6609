/*
 * Relays a WJLoginInternational request's outcome without any caller callback. Success passes the
 * unboxed status byte and TlvBundle to handleStep12Response; an error is only reported through
 * reportStep12Failure.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep12Handler implements ResultListener
{
    final WJLoginInternational owner;

    InternationalStep12Handler(WJLoginInternational wjlogininternational)
    {
        owner = wjlogininternational;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginInternational.handleStep12Response(owner, pair.first.byteValue(), pair.second);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        // The ErrorResult itself is dropped; just -1 and the fixed codes go on.
        WJLoginInternational.reportStep12Failure(owner, (byte) -1, (short) 18, (short) 3);
    }
}
