/*
 * Six-constant enum ending with UNKNOWN, whose ordinals follow declaration order from CPF at 0.
 */
package chat.bipe.core

enum class PixKeyType {
CPF,
CNPJ,
PHONE,
EMAIL,
RANDOM,
UNKNOWN;

companion object
}
