/*
 * Deferred payment event that handles two kinds by PaymentType ordinal: 0 for real-currency
 * payments and 1 for subscription payments. With a backend set, the payment is validated under a
 * label for its kind. It is sent with its type only if validation accepts it and the exclusion key
 * for its kind is not excluded. Without a backend, the matching method name is reported as
 * uninitialized.
 */
package app.analytics;

import app.model.PaymentType;

import com.eltenix.analytics.internal.validator.PaymentData;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrencyPaymentAction extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final PaymentType type;
    public final String productId;
    public final double amount;
    public final String currency;
    public final String receipt;

    public CurrencyPaymentAction(SdkFacade facade, PaymentType type, String productId, double amount, String currency, String receipt) {
        super(0);
        this.facade = facade;
        this.type = type;
        this.productId = productId;
        this.amount = amount;
        this.currency = currency;
        this.receipt = receipt;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            // A null type throws here.
            switch(type) {
                case RealCurrency:
                    facade.reportNotInitialized("realCurrencyPayment");
                    break;
                case Subscription:
                    facade.reportNotInitialized("subscriptionPayment");
                    break;
                // Without a backend, other ordinals are ignored silently, while the backend branch
                // below throws for them.
                default:
            }
        } else {
            PaymentData validPayment;
            switch(type) {
                case RealCurrency:
                    validPayment = ValidatorRules.INSTANCE.validateCurrencyPayment("RealCurrencyPayment", productId, amount, currency, receipt);
                    if (validPayment != null && !Validator.INSTANCE.isExcluded("rp", null)) {
                        sdk.sendCurrencyPayment(validPayment, type);
                        // The early return and the break both end in returning Unit, so a rejected
                        // or excluded payment simply produces no send.
                        return Unit.INSTANCE;
                    }
                    break;
                case Subscription:
                    validPayment = ValidatorRules.INSTANCE.validateCurrencyPayment("SubscriptionPayment", productId, amount, currency, receipt);
                    if (validPayment != null && !Validator.INSTANCE.isExcluded("sbs", null)) {
                        sdk.sendCurrencyPayment(validPayment, type);
                        return Unit.INSTANCE;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return Unit.INSTANCE;
    }
}
