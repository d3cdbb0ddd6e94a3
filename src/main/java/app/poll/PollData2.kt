package app.poll

/** The poll's data under the name the merged lambdas use (MessageLambda, StateSetter). */
typealias PollData2 = PollData
