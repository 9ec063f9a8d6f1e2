// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: what NautilusApp is started
// with.
package com.seldedex.ma2.core

class NautilusAppConfig private constructor(val environment: NautilusEnvironment) {

    class Builder {
        private var environment = NautilusEnvironment.PRODUCTION

        fun setEnvironment(environment: NautilusEnvironment) = apply { this.environment = environment }

        fun build() = NautilusAppConfig(environment)
    }
}
