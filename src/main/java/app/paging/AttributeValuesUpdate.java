/*
 * A two-argument suspend lambda, written out as a SuspendLambda subclass, captures a store and
 * attribute values and, when run, hands the values to the store's attributeValues live data.
 * create copies the captured pair into a fresh instance for each run. invoke builds that instance
 * and runs its body once.
 */
package app.paging;

import app.sevmedyahabermagazinporta.android.network.models.AttributeValues;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class AttributeValuesUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AttributeStore viewModel;
    public final AttributeValues values;

    public AttributeValuesUpdate(AttributeStore viewModel, AttributeValues values, Continuation continuation) {
        // The arity of 2 matches Function2, and the continuation is the caller's coroutine that
        // resumes when this body returns.
        super(2, continuation);
        this.viewModel = viewModel;
        this.values = values;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AttributeValuesUpdate(viewModel, values, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AttributeValuesUpdate update = (AttributeValuesUpdate) create(value, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        // Unit is passed as the resume value because the body has no suspension point and so runs
        // to completion in this call.
        update.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // If the resume value carries a failure, it is rethrown here before the store is touched.
        ResultKt.throwOnFailure(value);

        // Posts the attribute values to the store's live data
        viewModel.attributeValues.setValue(values);

        return Unit.INSTANCE;
    }
}
