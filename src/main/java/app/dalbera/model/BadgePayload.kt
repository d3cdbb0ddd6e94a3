package app.dalbera.model

import app.chat3.AgendaSetupViewModel
import chat.bipe.core.noticeDomainValid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Claims decodificados do JWT emitido pelo issuer.
 *
 * Obrigatórios: `sub`, `lvl`, `name`, `iat` e `exp`; os demais são opcionais.
 *
 * @property sub identificador da conta.
 * @property lvl trilha de verificação ([AccountType]).
 * @property name nome legível da conta.
 * @property cnpj CNPJ, se houver.
 * @property method método de verificação.
 * @property checkedMonth mês em que o status foi checado.
 * @property cvm claim `cvm` bruto (JSON).
 * @property domainsField claim bruto com os domínios da org; ver [getDomains].
 * @property iat emissão.
 * @property exp expiração.
 * @property issuer emissor (padrão `"bipe"`).
 * @property issuerName nome do emissor; não serializado, preenchido via [withIssuerName].
 * @property country código do país.
 * @property scheme scheme do nível.
 * @property assurance nível de garantia.
 * @property orgId id da organização.
 */
@Serializable
class BadgePayload(
    val sub: String,
    val lvl: AccountType,
    val name: String,
    val cnpj: String? = null,
    val msk: String? = null,
    val mark: String? = null,
    val brand: String? = null,
    val label: String? = null,
    val legalName: String? = null,
    val tradeName: String? = null,
    val method: DraftEntry? = null,
    val checkedMonth: String? = null,
    val cvm: JsonElement? = null,
    /** Claim bruto com o array de domínios. */
    val domainsField: JsonElement? = null,
    val iat: Long,
    val exp: Long,
    val issuer: String = "bipe",
    @Transient val issuerName: String? = null,
    val country: String? = null,
    val scheme: String? = null,
    val assurance: String? = null,
    val orgId: String? = null,
) {

    companion object {
        /** Serializers by element index where they aren't a plain one: lvl at 1, method at 10. */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOfNulls<Lazy<KSerializer<*>>>(21).also {
            it[1] = lazy(LazyThreadSafetyMode.PUBLICATION, AgendaSetupViewModel(16)) as Lazy<KSerializer<*>>
            it[10] = lazy(LazyThreadSafetyMode.PUBLICATION, AgendaSetupViewModel(17)) as Lazy<KSerializer<*>>
        }

        fun serializer(): KSerializer<BadgePayload> = BadgePayloadSerializer
    }

    /** Copia o badge com o nome legível do emissor. */
    fun withIssuerName(name: String?): BadgePayload =
        BadgePayload(
            sub = this.sub,
            lvl = this.lvl,
            name = this.name,
            cnpj = this.cnpj,
            msk = this.msk,
            mark = this.mark,
            brand = this.brand,
            label = this.label,
            legalName = this.legalName,
            tradeName = this.tradeName,
            method = this.method,
            checkedMonth = this.checkedMonth,
            cvm = this.cvm,
            domainsField = this.domainsField,
            country = this.country,
            iat = this.iat,
            exp = this.exp,
            issuer = this.issuer,
            issuerName = name,
            scheme = this.scheme,
            assurance = this.assurance,
            orgId = this.orgId,
        )

    /** Domínios válidos do claim; lista vazia se ausente, senão `null` se malformado. */
    fun getDomains(): List<String>? {
        // An absent claim and an explicit JSON null both mean "no domains" and give an empty list,
        // which callers can tell apart from the null returned for a malformed claim.
        val claim = domainsField?.takeIf { it != JsonNull } ?: return emptyList()
        if (claim is JsonArray) {
            // The return inside the lambda exits getDomains itself, so one bad element rejects the
            // whole claim. For example, ["a.com", 5] yields null, not ["a.com"]. An empty array
            // yields an empty list.
            return claim.map { part ->
                (part as? JsonPrimitive)?.takeIf { it.isString }?.content
                    ?.takeIf(::noticeDomainValid)
                    ?: return null
            }
        }
        // Any other JSON shape, such as an object or a bare string, counts as malformed.
        return null
    }

    /** Scheme para contas PERSON/ORG com scheme, country e assurance; `orgId` só para ORG. */
    fun toScheme(): BadgeScheme? {
        // Other account types never get a scheme, even when scheme, country and assurance are all
        // present.
        if (lvl != AccountType.PERSON && lvl != AccountType.ORG) return null
        val schemeId = scheme ?: return null
        val countryCode = country ?: return null
        val assurance = assurance ?: return null
        // orgId is dropped for PERSON even if the claim carries it, so PERSON schemes never expose
        // an org.
        val org = if (lvl == AccountType.ORG) orgId else null
        return BadgeScheme(schemeId, countryCode, assurance, org)
    }

    /**
     * issuerName is compared even though it is transient, so a payload and its withIssuerName copy
     * are unequal. A freshly decoded payload always has issuerName null.
     */
    override fun equals(other: Any?): Boolean = this === other || other is BadgePayload &&
        this.sub == other.sub &&
            this.lvl == other.lvl &&
            this.name == other.name &&
            this.cnpj == other.cnpj &&
            this.msk == other.msk &&
            this.mark == other.mark &&
            this.brand == other.brand &&
            this.label == other.label &&
            this.legalName == other.legalName &&
            this.tradeName == other.tradeName &&
            this.method == other.method &&
            this.checkedMonth == other.checkedMonth &&
            this.cvm == other.cvm &&
            this.domainsField == other.domainsField &&
            this.iat == other.iat &&
            this.exp == other.exp &&
            this.issuer == other.issuer &&
            this.issuerName == other.issuerName &&
            this.country == other.country &&
            this.scheme == other.scheme &&
            this.assurance == other.assurance &&
            this.orgId == other.orgId

    /**
     * This must use the same properties as equals, including issuerName, or equal payloads could
     * hash differently. Null properties contribute 0.
     */
    override fun hashCode(): Int {
        var result = sub.hashCode()
        result = 31 * result + lvl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (cnpj?.hashCode() ?: 0)
        result = 31 * result + (msk?.hashCode() ?: 0)
        result = 31 * result + (mark?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (legalName?.hashCode() ?: 0)
        result = 31 * result + (tradeName?.hashCode() ?: 0)
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (checkedMonth?.hashCode() ?: 0)
        result = 31 * result + (cvm?.hashCode() ?: 0)
        result = 31 * result + (domainsField?.hashCode() ?: 0)
        // iat and exp are epoch values taken straight from the token, not recomputed.
        result = 31 * result + iat.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + issuer.hashCode()
        result = 31 * result + (issuerName?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (scheme?.hashCode() ?: 0)
        result = 31 * result + (assurance?.hashCode() ?: 0)
        result = 31 * result + (orgId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("BadgePayload(sub=")
        append(sub)
        append(", lvl=")
        append(lvl)
        append(", name=")
        append(name)
        append(", cnpj=")
        append(cnpj)
        append(", msk=")
        append(msk)
        append(", mark=")
        append(mark)
        append(", brand=")
        append(brand)
        append(", label=")
        append(label)
        append(", legalName=")
        append(legalName)
        append(", tradeName=")
        append(tradeName)
        append(", method=")
        append(method)
        append(", checkedMonth=")
        append(checkedMonth)
        append(", cvm=")
        append(cvm)
        append(", domainsField=")
        append(domainsField)
        append(", iat=")
        append(iat)
        append(", exp=")
        append(exp)
        append(", issuer=")
        append(issuer)
        append(", issuerName=")
        append(issuerName)
        append(", country=")
        append(country)
        append(", scheme=")
        append(scheme)
        append(", assurance=")
        append(assurance)
        append(", orgId=")
        append(orgId)
        append(")")
    }
}
