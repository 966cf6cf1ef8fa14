/*
 * Builds the message that reports whether one named location provider is enabled, tagged with a
 * fixed service name and opcode.
 */
package app.selnonor.state;

import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;

public final class ProviderStatusRequest extends BaseRequest {
   public final String providerName;
   public final boolean enabled;

   /**
    * Both fields are fixed at construction, so each instance always sends the same message.
    */
   public ProviderStatusRequest(String providerName, boolean enabled) {
      this.providerName = providerName;
      this.enabled = enabled;
   }

   @Override
   public final Message2 parseResponse() {
      SexpList request = this.buildRequest();
      request.addSexp(StringValue.of(this.providerName));
      // The flag is sent as a true or false symbol, not a string, and follows the provider name.
      request.addSexp(this.enabled ? Symbol.trueValue : Symbol.falseValue);
      return request.build();
   }

   @Override
   public final String getServiceName() {
      return "locationProviderStatus";
   }

   @Override
   public final Symbol getOpcode() {
      return Symbol.selnoNorDrvLocationProviderStatus;
   }
}
